package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The running game with the player's saved chat slots: a label, an emo id and an effect id per
 * slot.
 */
public class SaveData extends Game {
    public String[] labels = new String[10];
    public int[] emoIds = new int[10];
    public int[] effectIds = new int[10];

    /** The game's data files. */
    public static Archive archive = Archive.getDefault();
    public static Archive resources = Archive.getDefault();
    /** How far the camera may move from the player. */
    public int cameraLimit;

    public void setCameraLimit(int limit) {
        this.cameraLimit = limit;
    }

    private static final String CHAT_FILE = "chatslots.dat";

    public SaveData() {
        readSlots();
    }

    /** Keeps the slots, after the one at index was edited, in the game's store. */
    public void write(int index) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < this.labels.length; i++) {
                out.writeUTF(this.labels[i] == null ? "" : this.labels[i]);
                out.writeInt(this.emoIds[i]);
                out.writeInt(this.effectIds[i]);
            }
            byte[] data = bytes.toByteArray();
            ResourceStore.saveFile(CHAT_FILE, data, 0, data.length);
        } catch (IOException e) {
            ErrorLog.log("chat slot " + index + " not saved", e);
        }
    }

    /** Reads the slots that were kept; with none kept they stay empty. */
    private void readSlots() {
        try {
            byte[] data = ResourceStore.loadFile(CHAT_FILE);
            if (data == null) {
                return;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            for (int i = 0; i < this.labels.length; i++) {
                String label = in.readUTF();
                this.labels[i] = label.length() > 0 ? label : null;
                this.emoIds[i] = in.readInt();
                this.effectIds[i] = in.readInt();
            }
        } catch (IOException e) {
            // none kept yet
        }
    }
}
