package unnamed;

/**
 * Touch controls: whether the screen takes touches, and the on-screen buttons shown for it.
 */
public class TouchInput {
	public static boolean enabled = AdManager.touchEnabled;

	public static void register(MenuButton button) {
		ButtonSkin.addWidget(button);
	}
}
