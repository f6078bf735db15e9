package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Holds one list received by readDetail. The arrays keys, levels, kinds, flags, names and
 * descriptions are parallel, and each has count entries. As a row of the field's party list it
 * shows a member (id, its name label, its map position posX/posY, active; a stale row is not
 * updated).
 */
public class ItemData extends Component {

    public String label;
    public int baseId;
    public int count;
    public int[] keys;
    public short[] levels;
    public byte[] kinds;
    public byte[] flags;
    public String[] names;
    public String[] descriptions;

    public BattleState openDetail() {
        BattleState state = new BattleState();
        Settings.instance.add(new EffectSpawner(state, 0x12, this, null));
        return state;
    }

    public BattleState openByIndex(int index) {
        return openCommand(0x0A, index, 0);
    }

    public BattleState openWithParam(int index, int param) {
        return openCommand(0x0C, index, param);
    }

    /**
     * The shared counter is incremented before the Command is built, so every command carries a
     * new sequence number. The Command is also the returned state.
     */
    public BattleState openCommand(int cmd, int index, int param) {
        Config config2 = Config.instance;
        config2.counter++;
        Command state = new Command(config2.counter, cmd, index, "", param, 0);
        EffectSpawner effectSpawner = new EffectSpawner(0x0F, state);
        Settings.instance.add(effectSpawner);
        return state;
    }

    public BattleState openToggle(int index, boolean on) {
        return openCommand(0x0E, index, on ? 1 : 0);
    }

    public BattleState openByName(String name) {
        BattleState state = new BattleState();
        Settings.instance.add(new EffectSpawner(state, 0x11, this, name));
        return state;
    }

    public void writeEmpty(DataOutput data) throws IOException {
        QuestState.writeHeader(data, 0x408);
        QuestState.writeFooter(data);
    }

    public void writeNamed(DataOutput data, String name) throws IOException {
        QuestState.writeHeader(data, 0x409);
        QuestState.writeString(data, name);
        QuestState.writeFooter(data);
    }

    /**
     * The id is stored only on status 0, and currentIndex is then reset to -1. The end marker is
     * read whatever the status.
     */
    public boolean readResult(BattleState state, DataInputStream stream) throws IOException {
        QuestState.readHeader(stream, 0x409);

        int status = QuestState.readCode(stream);
        if (status == 0) {
            PlayerState.instance.currentId = stream.readInt();
            PlayerState.instance.currentIndex = -1;
            GameState.instance.subState = PlayerState.instance.currentId; // the guild the menu reads, led by its maker
            GameState.instance.currentMode = LocalPlayer.localInstance.maxHealth;
        }
        QuestState.readFooter(stream);
        state.apply(status);
        return false;
    }

    public BattleState openWithCurrent(int index) {
        return openCommand(0x0B, index, PlayerState.instance.currentId);
    }

    public boolean readDetail(BattleState state, DataInputStream stream) throws IOException {
        QuestState.readHeader(stream, 0x408);
        int status = QuestState.readCode(stream);

        // On a non-zero status the previous list stays in place untouched.
        if (status == 0) {
            label = QuestState.readString(stream);
            baseId = stream.readInt();

            // The entry count is one unsigned byte, so a list holds 0 to 255 entries. The arrays
            // are reallocated on every successful read.
            int n = stream.readUnsignedByte();
            count = n;

            keys = new int[n];
            levels = new short[n];
            kinds = new byte[n];
            flags = new byte[n];
            names = new String[n];
            descriptions = new String[n];

            for (int i = 0; i < n; i++) {
                keys[i] = stream.readInt();
                names[i] = QuestState.readString(stream);
                levels[i] = stream.readShort();
                kinds[i] = stream.readByte();
                // This byte is read and dropped so the next field starts at the right offset.
                stream.readUnsignedByte();
                descriptions[i] = QuestState.readString(stream);
                // This value is also read only to keep the stream aligned.
                stream.readUnsignedShort();
                flags[i] = stream.readByte();
                // Each entry carries its own end marker, in addition to the outer one read after
                // the loop.
                QuestState.readFooter(stream);
            }
        }
        QuestState.readFooter(stream);
        state.apply(status);
        return false;
    }

    public BattleState openDelete(int index) {
        return openCommand(0x0F, index, 0);
    }

    // The party row's member: its name, map position (not the row's place, the Component's
    // posX/posY that the slide group moves) and staleness.
    public TextLabel nameLabel = new TextLabel();
    public float posX;
    public float posY;
    public boolean stale;

    /** Draws the member's name at the row's place. */
    protected void paint(Graphics g) {
        this.nameLabel.setPosition(super.posX, super.posY);
        this.nameLabel.draw(g);
    }
}
