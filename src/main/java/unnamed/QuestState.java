package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The player's quest progress (stage, mode, location, state) and the block format of the data
 * that the game writes and reads: a block is its id (a short), for an answer a status code
 * (a short), its fields, and an end mark (the short -1). Texts are UTF.
 */
public class QuestState {
    private static final int END = -1;

    /** The id of the play session, written with each event line. */
    public static int sessionId;
    private static int stage;
    private static int mode;
    private static int location;
    private static int state;

    public static int getStage() {
        return stage;
    }

    public static void setStage(int value) {
        stage = value;
    }

    public static int getMode() {
        return mode;
    }

    public static int getLocation() {
        return location;
    }

    public static int getState() {
        return state;
    }

    public static void write(DataOutput out) throws IOException {
        out.writeInt(stage);
        out.writeByte(mode);
        out.writeInt(location);
        out.writeByte(state);
    }

    public static void read(DataInputStream in) throws IOException {
        stage = in.readInt();
        mode = in.readByte();
        location = in.readInt();
        state = in.readByte();
    }

    public static void writeHeader(DataOutput out, int id) throws IOException {
        out.writeShort(id);
    }

    public static void writeFooter(DataOutput out) throws IOException {
        out.writeShort(END);
    }

    /** An item line of a log (kept in memory): the item's id, the stack's serial and the amount. */
    public static void writeEntry(ByteWriter out, Entry entry, int amount) {
        try {
            out.writeInt(entry.item != null ? entry.item.id : entry.itemId);
            out.writeLong(entry.serial);
            out.writeInt(amount);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void writeString(DataOutput out, String s) throws IOException {
        out.writeUTF(s == null ? "" : s);
    }

    /** Reads a block id and fails unless it is the one expected. */
    public static void readHeader(DataInput in, int id) throws IOException {
        int got = in.readShort();
        if (got != id) throw new IOException("block " + id + " expected, " + got + " read");
    }

    /** The status code of an answer block. */
    public static int readCode(DataInput in) throws IOException {
        return in.readShort();
    }

    public static int readSize(DataInput in) throws IOException {
        return in.readInt();
    }

    /** Reads the end mark and fails on anything else. */
    public static void readFooter(DataInput in) throws IOException {
        int got = in.readShort();
        if (got != END) throw new IOException("block end expected, " + got + " read");
    }

    public static String readString(DataInput in) throws IOException {
        return in.readUTF();
    }

    /** Reads a text and fails unless it is the one expected. */
    public static void expectString(DataInput in, String expected) throws IOException {
        String got = in.readUTF();
        if (!got.equals(expected)) throw new IOException("\"" + expected + "\" expected, \"" + got + "\" read");
    }
}
