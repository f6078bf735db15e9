/*
 * Opens the action screen for messages with items, else the detail screen.
 */
package unnamed;

public class MessageOpener {
	public static void openMessage(ItemBlock message) {
		if (message.hasItems()) {
			MessageActionContent.openDetail(message);
		} else {
			MessageDetailContent.openDetail(message);
		}
		return;
	}

}
