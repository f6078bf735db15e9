package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The player's block list as the game server keeps it: the ids and names on it (count of them),
 * loaded once asked for, and the requests that add to it (pending, taken with pollPartner;
 * acceptPartner has the session put the id on the list, counting the changes in partnerId) and
 * remove from it (createBattle). Each request is an exchange of the session (the block list's
 * block), whose answer is the list as the server keeps it. errorCode is the last request's error.
 */
public class StageData {
    public static final StageData instance = new StageData();
    public static final int LIMIT = 50;

    public int count;
    public int[] ids = new int[LIMIT];
    public String[] labels = new String[LIMIT];
    public boolean loaded;
    public int errorCode;
    public BattleState pending;
    public int partnerId;
    private int requestedId;
    /** The block list's block: 0 load, 1 add, 2 remove, and the player it is about. */
    public static final int BLOCK = 1201;

    /** Asks the game server for the list; it is ready to show once the answer is read. */
    public void load() {
        this.loaded = false;
        send(0, 0);
    }

    private BattleState send(int op, int id) {
        BattleState state = new BattleState();
        Settings.instance.add(new EffectSpawner(state, BLOCK, this, new int[] { op, id }));
        return state;
    }

    /** The request's block: the operation and the player. */
    public void write(DataOutput out, int[] request) throws IOException {
        QuestState.writeHeader(out, BLOCK);
        out.writeByte(request[0]);
        out.writeInt(request[1]);
        QuestState.writeFooter(out);
    }

    /** The answer: its status and the list (id, name; the rest of a row is the friend list's), which the list takes. */
    public boolean read(BattleState state, DataInputStream in) throws IOException {
        QuestState.readHeader(in, BLOCK);
        this.errorCode = QuestState.readCode(in);
        this.count = in.readUnsignedShort();
        for (int i = 0; i < this.count; i++) {
            this.ids[i] = in.readInt();
            this.labels[i] = in.readUTF();
            in.readUnsignedByte();
            in.readUnsignedShort();
            in.readUTF();
        }
        QuestState.readFooter(in);
        this.loaded = true;
        state.apply(this.errorCode);
        return this.errorCode == 0;
    }

    /** Empties the list. */
    public void reset() {
        this.count = 0;
    }

    public boolean contains(int id) {
        return StringUtil.indexOf(this.ids, 0, this.count, id) >= 0;
    }

    /** Asks the game server to put the id on the list; a full list answers 40 at once. */
    public void addBlack(int id) {
        this.requestedId = id;
        if (this.count >= LIMIT) {
            this.pending = new BattleState();
            this.pending.apply(this.errorCode = 40);
        } else {
            this.pending = send(1, id);
        }
    }

    /** Takes the answer of the add request; false when there was none. */
    public boolean pollPartner() {
        boolean answered = this.pending != null && this.pending.isDone();
        if (answered) {
            this.pending = null;
        }
        return answered;
    }

    /** The session puts the requested id on the list with its next step. */
    public void acceptPartner() {
        final int id = this.requestedId;
        Settings.instance.add(new Task() {
            public void update(AdManager manager) {
                if (!contains(id) && count < LIMIT) {
                    ids[count] = id;
                    labels[count] = String.valueOf(id);
                    count++;
                }
                partnerId++;
                Settings.instance.unregister(this);
            }

            public void dispose() {
            }
        });
    }

    /** Asks the game server to take the id off the list; null when it is not on it. */
    public BattleState createBattle(int id) {
        return contains(id) ? send(2, id) : null;
    }
}
