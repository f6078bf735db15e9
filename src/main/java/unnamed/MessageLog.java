package unnamed;

/**
 * The two help lines at the bottom of the screen (line 0 and line 1), which the screens fill with
 * what the keys do.
 */
public class MessageLog {
	public static final MessageLog instance = new MessageLog();
	public static final MessageLog log = instance;

	/** Shows the text on the given help line. */
	public void log(int line, String text) {
		Screen.getInstance().setMessage(line, text);
	}

	public void setLine(int line, String text) {
		log(line, text);
	}

	/** A line for the debug output. */
	public void log(String text) {
		System.out.println(text);
	}
}
