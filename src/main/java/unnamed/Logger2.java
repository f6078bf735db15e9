package unnamed;

/**
 * Reports of the title screen: an error is shown to the player with its cause, a warning only
 * logged.
 */
public class Logger2 {

	public static void error(String message, Throwable cause) {
		AdManager.showError(message, cause);
	}

	public static void warn(String message, Throwable cause) {
		System.out.println(message + (cause != null ? ": " + cause : ""));
	}
}
