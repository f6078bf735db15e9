package unnamed;

/**
 * The player's game settings kept with the save data: the key input mode, where the chat box
 * sits (0 left, 1 right, 2 right-aligned) and how many lines it shows.
 */
public class Settings {
	public static final Settings instance = new Settings();
	public int inputMode;
	public int chatPosition;
	public int chatLines;

	/** Stores the settings with the rest of the save data. */
	public void save() {
		AdManager.instance.saveSettings();
	}
}
