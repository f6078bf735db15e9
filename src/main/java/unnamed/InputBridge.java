package unnamed;

/**
 * The on-screen keypad that stands in for the phone keys on a touch screen: whether it is on,
 * shown, and its layout mode.
 */
public class InputBridge {
	private static boolean enabled;
	private static boolean visible;
	private static int mode;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void setVisible(boolean shown) {
		visible = shown;
	}

	public static void setMode(int layout) {
		mode = layout;
	}
}
