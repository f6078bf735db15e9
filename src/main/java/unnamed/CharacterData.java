package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The player's friend list as the game server keeps it: codes (ids) with their names, jobs,
 * levels and notes (details: the server a friend plays on, empty while he is not logged in), how
 * many (count), loaded once asked for; and the requests that add (register, submitRequest,
 * fetch) and remove friends, each answered with a BattleState. Each request is an exchange of the
 * session (the friend block), whose answer is the list as the server keeps it. restrictionLevel
 * above zero keeps the player from sending messages directly.
 */
public class CharacterData {
    public static final CharacterData instance = new CharacterData();
    public static final int LIMIT = 150;
    /** The friend block: 0 load, 1 add, 2 remove, and the player it is about. */
    public static final int BLOCK = 1200;

    public int count;
    public int[] codes = new int[LIMIT];
    public int[] ids = codes;
    public String[] names = new String[LIMIT];
    public String[] details = new String[LIMIT];
    public String[] notes = details;
    public int[] jobs = new int[LIMIT];
    public int[] levels = new int[LIMIT];
    public boolean loaded;
    public boolean initialized;
    public int restrictionLevel;
    public int selectedCode;
    private BattleState loading;

    // the list as the debug menu dumps it
    public int nameCount;
    public int idCount;
    public String[] idValues = new String[0];
    public int dataCount;
    public String[] dataValues = new String[0];

    /** Asks the game server for the list; it is ready to show once the answer is read. */
    public void requestLoad() {
        if (this.loading == null || this.loading.isDone()) {
            this.loaded = false;
            this.loading = send(0, 0);
        }
    }

    private BattleState send(int op, int code) {
        BattleState state = new BattleState();
        Settings.instance.add(new EffectSpawner(state, BLOCK, this, new int[] { op, code }));
        return state;
    }

    /** The request's block: the operation and the player. */
    public void write(DataOutput out, int[] request) throws IOException {
        QuestState.writeHeader(out, BLOCK);
        out.writeByte(request[0]);
        out.writeInt(request[1]);
        QuestState.writeFooter(out);
    }

    /** The answer: its status and the list (id, name, job, level, server), which the list takes. */
    public boolean read(BattleState state, DataInputStream in) throws IOException {
        QuestState.readHeader(in, BLOCK);
        int status = QuestState.readCode(in);
        this.count = in.readUnsignedShort();
        for (int i = 0; i < this.count; i++) {
            this.codes[i] = in.readInt();
            this.names[i] = in.readUTF();
            this.jobs[i] = in.readUnsignedByte();
            this.levels[i] = in.readUnsignedShort();
            this.details[i] = in.readUTF();
        }
        QuestState.readFooter(in);
        if (state == this.loading) {
            this.loading = null;
            this.loaded = true;
        }
        state.apply(status);
        return status == 0;
    }

    public int indexOf(int code) {
        return StringUtil.indexOf(this.codes, 0, this.count, code);
    }

    /** Asks the game server to put the player on the list; false when the list is full or holds it already. */
    public boolean add(int code, String name) {
        if (this.count >= LIMIT || indexOf(code) >= 0) {
            return false;
        }
        send(1, code);
        return true;
    }

    /** Answers a friend request: accepted, the game server puts the player on the list; declined, nothing is asked (null). */
    public BattleState register(int code, String name, boolean accept) {
        return accept ? send(1, code) : null;
    }

    /** Sends the player a friend request. */
    public void submitRequest(int code, String name) {
        register(code, name, true);
    }

    public BattleState fetch(int code, String name, boolean accept) {
        BattleState state = register(code, name, accept);
        if (state == null) {
            state = new BattleState();
            state.apply(0);
        }
        return state;
    }

    /** Asks the game server to take the player off the list; null when it is not on it. */
    public BattleState remove(int code) {
        return indexOf(code) < 0 ? null : send(2, code);
    }

    public void select(int code) {
        this.selectedCode = code;
    }

    /** Fills the dump lists from the list. */
    public void refresh() {
        this.nameCount = this.count;
        this.idCount = this.count;
        this.dataCount = this.count;
        this.idValues = new String[this.count];
        this.dataValues = new String[this.count];
        for (int i = 0; i < this.count; i++) {
            this.idValues[i] = String.valueOf(this.codes[i]);
            this.dataValues[i] = this.details[i];
        }
    }
}
