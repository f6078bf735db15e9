package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The player's game settings kept with the save data: the key input mode, where the chat box
 * sits (0 left, 1 right, 2 right-aligned) and how many lines it shows; and the switches
 * (SettingKey) that are on. It is also the field's session: the handlers the field and the
 * screens register run each frame with it, and it counts its steps (counter), its saves
 * (version) and the updates asked of it (updateCount); errorCode is the last error. An update is
 * the field's sync: each registered Saveable that is no task of its own (the party's block) is
 * exchanged with the game server; the field's session starts with one.
 */
public class Settings implements Updatable {
	public static Settings instance = new Settings();
	public int inputMode;
	public int chatPosition;
	public int chatLines;
	private final Vector on = new Vector();
	private final Vector handlers = new Vector();
	public int localCount;
	public int counter;
	public int version;
	public int updateCount;
	public int errorCode;
	private boolean saveAsked;
	private boolean updateAsked;

	public Settings() {
	}

	/** The field's session, taking over the settings and switches of the one before. */
	public Settings(int localCount) {
		this.localCount = localCount;
		Settings old = instance;
		this.inputMode = old.inputMode;
		this.chatPosition = old.chatPosition;
		this.chatLines = old.chatLines;
		this.on.addAll(old.on);
		this.updateAsked = true;
		instance = this;
	}

	/** Runs the handler with the session each frame. */
	public void add(Updatable handler) {
		if (!this.handlers.contains(handler)) {
			this.handlers.addElement(handler);
		}
	}

	public void removeHandler(Updatable handler) {
		this.handlers.removeElement(handler);
	}

	public void unregister(Task task) {
		this.handlers.removeElement(task);
	}

	/** Starts an exchange: the last error is cleared. */
	public void begin() {
		this.errorCode = 0;
	}

	/** One step of the session: the handlers run, an asked save and update (the sync) are done. The error code. */
	public int pump() {
		this.counter++;
		for (int i = this.handlers.size() - 1; i >= 0; i--) {
			if (i < this.handlers.size()) {
				((Updatable) this.handlers.elementAt(i)).update(AdManager.instance);
			}
		}
		if (this.saveAsked) {
			this.saveAsked = false;
			save();
			this.version++;
		}
		if (this.updateAsked) {
			this.updateAsked = false;
			sync();
			this.updateCount++;
		}
		return this.errorCode;
	}

	/** Writes each kept Saveable's block to the game server (the character's id on the request as ?id=N) and reads its block of the answer. */
	private void sync() {
		for (int i = 0; i < this.handlers.size(); i++) {
			Object h = this.handlers.elementAt(i);
			if (h instanceof Saveable && !(h instanceof Task)) {
				try {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					((Saveable) h).writeState(new DataOutputStream(bytes));
					((Saveable) h).readState(new DataInputStream(new ByteArrayInputStream(HttpClient2.request(AuthSession.gs1Url + "?id=" + Config.instance.userId, bytes.toByteArray()))));
				} catch (IOException e) {
					ErrorLog.log("sync " + h, e);
				}
			}
		}
	}

	/** Counts a step at once. */
	public void advance() {
		this.counter++;
	}

	/** The holdings changed: they are saved on the next step. */
	public void refresh() {
		this.saveAsked = true;
	}

	/** Asks the next step for an update. */
	public void requestUpdate() {
		this.updateAsked = true;
	}

	public void update(AdManager manager) {
		pump();
	}

	public void dispose() {
		this.handlers.removeAllElements();
	}

	/** Turns the switch on. */
	public void setFlag(SettingKey key) {
		if (!this.on.contains(key)) {
			this.on.addElement(key);
		}
	}

	/** Carries out the asked save at once. */
	public void apply() {
		refresh();
		pump();
	}

	public boolean isSet(SettingKey key) {
		return this.on.contains(key);
	}

	/** Turns the switch off. */
	public void remove(SettingKey key) {
		this.on.removeElement(key);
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
