package unnamed;

/**
 * The UI text tables by screen and the messages by number, under the names the lists use.
 */
public class TextTable extends Text {

	public static String get(int id) {
		return MessageTable.get(id);
	}
}
