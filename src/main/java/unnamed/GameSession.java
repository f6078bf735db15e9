package unnamed;

/**
 * A player's session with a store of items beside the inventory (the storage the inventory and
 * warehouse screens fill and empty; inventory is null until useItem(0, 0) loads it), the group it plays in and the stats the debug menu edits.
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
    private boolean busy;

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

    /** Puts count of the item from the inventory into the store; item 0 loads the store. */
    public void useItem(int itemId, int count) {
        if (itemId != 0) {
            move(Game2.instance.inventory, this.inventory, itemId, count);
        } else {
            this.inventory = this.kept;
        }
        this.gold = 0;
    }

    /** Takes count of the item out of the store into the inventory. */
    public void discardItem(int itemId, int count) {
        move(this.inventory, Game2.instance.inventory, itemId, count);
        this.gold = 0;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public boolean isIdle() {
        return !this.busy;
    }

    public void resetState() {
        this.busy = false;
        this.gold = 0;
        this.cooldown = 0;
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
