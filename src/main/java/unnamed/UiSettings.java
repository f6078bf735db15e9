package unnamed;

/**
 * The player's UI settings (grid, layout, flags, chat tab) as the options menu, the chat and the
 * field read them: Config2's, under one shared instance.
 */
public class UiSettings extends Config2 {
	public static final UiSettings instance = new UiSettings();

	static {
		Config2.instance = instance;
	}
}
