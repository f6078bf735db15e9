package unnamed;

import java.util.Vector;

/**
 * The player's game settings kept with the save data: the key input mode, where the chat box
 * sits (0 left, 1 right, 2 right-aligned) and how many lines it shows; and the switches
 * (SettingKey) that are on.
 */
public class Settings {
	public static final Settings instance = new Settings();
	public int inputMode;
	public int chatPosition;
	public int chatLines;
	private final Vector on = new Vector();

	/** Turns the switch on. */
	public void setFlag(SettingKey key) {
		if (!this.on.contains(key)) {
			this.on.addElement(key);
		}
	}

	public void apply(SettingKey key) {
		setFlag(key);
	}

	public void store(SettingKey key) {
		setFlag(key);
	}

	public boolean isSet(SettingKey key) {
		return this.on.contains(key);
	}

	public boolean isEnabled(SettingKey key) {
		return isSet(key);
	}

	/** Turns the switch off. */
	public void remove(SettingKey key) {
		this.on.removeElement(key);
	}

	public void reset(SettingKey key) {
		remove(key);
	}

	public void clear(SettingKey key) {
		remove(key);
	}

	/** Whether the switch was on; it is off afterwards. */
	public boolean takeFlag(SettingKey key) {
		boolean was = isSet(key);
		remove(key);
		return was;
	}

	/** Stores the settings with the rest of the save data. */
	public void save() {
		AdManager.instance.saveSettings();
	}
}
