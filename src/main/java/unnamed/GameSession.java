package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A player's session with a store of items beside the inventory (the storage the inventory and
 * warehouse screens fill and empty; inventory is null until useItem(0, 0) loads it), the group it plays in and the stats the debug menu edits.
 * The store is kept on the game server (STORE_BLOCK): useItem(0, 0) loads it, resetState saves it;
 * gold is the result code of the last exchange (0: done) and cooldown the wait before the next.
 * current is the battle that runs.
 */
public class GameSession {
    public static final GameSession instance = new GameSession();
    public static Battle current;

    /** The storage while it is open; null once it is saved. */
    public Inventory storage;
    public Inventory inventory;
    private final Inventory kept = new Inventory(false);
    public Object pending;
    public int pendingCharge;
    public String errorMessage = "";
    public int gold;
    public int cooldown;
    public int groupId;
    public Actor target;
    public int level, mana, attack, defense, intellect, skill;
    /** The store's exchange with the game server, until its answer is read. */
    private BattleState exchange;
    /** The block of the store's exchange: the character's id, 0 load or 1 save (with the store), end. */
    public static final int STORE_BLOCK = 1022;

    public GameSession() {
    }

    /** Moves count of the item from one store to the other, onto its stack there if one is held. */
    private static void move(Inventory from, Inventory to, int itemId, int count) {
        Entry entry = from.findEntry(itemId);
        if (entry == null || entry.quantity < count) {
            return;
        }
        Entry held = to.findEntry(itemId);
        if (held != null) {
            held.quantity += count;
        } else {
            to.addEntry(new Entry(entry.item, count));
        }
        from.removeCount(entry, count);
    }

    /** Takes count of the item out of the store into the inventory; item 0 loads the store from the game server. */
    public void useItem(int itemId, int count) {
        if (itemId != 0) {
            move(this.inventory, Game2.instance.inventory, itemId, count);
        } else {
            this.inventory = this.kept;
            exchange(0);
        }
        this.gold = 0;
    }

    /** Puts count of the item from the inventory into the store. */
    public void discardItem(int itemId, int count) {
        move(Game2.instance.inventory, this.inventory, itemId, count);
        this.gold = 0;
    }

    /** The store's exchange with the game server is under way. */
    public boolean isBusy() {
        return this.exchange != null && !this.exchange.isDone();
    }

    /** The session idles on the store's exchange (as isBusy). */
    public boolean isIdle() {
        return isBusy();
    }

    /** Saves the store on the game server: the wait (isBusy) starts anew. */
    public void resetState() {
        this.gold = 0;
        this.cooldown = 0;
        exchange(1);
    }

    private void exchange(int op) {
        this.exchange = new BattleState();
        Settings.instance.add(new EffectSpawner(this.exchange, op, this, null));
    }

    public void writeStore(int op, DataOutput out) throws IOException {
        QuestState.writeHeader(out, STORE_BLOCK);
        out.writeInt(Config.instance.userId);
        out.writeByte(op);
        if (op == 1) {
            out.write(this.kept.serialize());
        }
        QuestState.writeFooter(out);
    }

    /** The answer: its status, and to a load the store as the server keeps it. */
    public boolean readStore(int op, BattleState state, DataInputStream in) throws IOException {
        QuestState.readHeader(in, STORE_BLOCK);
        int status = QuestState.readCode(in);
        if (status == 0 && op == 0) {
            this.kept.readEntries(in, false);
        }
        QuestState.readFooter(in);
        this.gold = status;
        state.apply(status);
        return true;
    }

    /**
     * Item 0 opens the storage; otherwise count of the item comes out of the storage into the
     * inventory.
     */
    public void setTrade(int itemId, int count) {
        if (itemId == 0) {
            this.storage = this.kept;
            this.pending = null;
        } else {
            move(this.storage, Game2.instance.inventory, itemId, count);
        }
    }

    /** Puts count of the item from the inventory into the storage. */
    public void setSale(int itemId, int count) {
        move(Game2.instance.inventory, this.storage, itemId, count);
    }

    /** Keeps the storage as it is and closes it. */
    public void save() {
        Settings.instance.refresh();
        this.storage = null;
    }

    /** Waits for the group's answer of the kind (value, time, param and text of the wait). */
    public void beginWait(int kind, int value, long time, int param, String text) {
        GameUtil.setBattleInfo(kind, this.groupId, value, time, param, text);
    }

    public void cancelWait() {
        GameUtil.clearWaitState();
    }

    public void setTarget(Actor actor) {
        this.target = actor;
    }

    public void setStats(int level, int mana, int attack, int defense, int intellect, int skill) {
        this.level = level;
        this.mana = mana;
        this.attack = attack;
        this.defense = defense;
        this.intellect = intellect;
        this.skill = skill;
    }
}
