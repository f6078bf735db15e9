package unnamed;

/**
 * The running game with its data: the party's stats by member, the shop's and the
 * warehouse's lists, and the switches of the game's own screens; the keyed slots of the
 * item board (keys, amounts, prices, stocks, the currencies put on them), the parts (units)
 * that the part menu edits, and the scene that runs.
 */
public class Game extends AdManager {
    public Game() {
        instance = this;
        int members = 4;
        this.names = new String[members];
        this.levels = new int[members];
        this.expValue = new int[members];
        this.atk = new int[members];
        this.str = new int[members];
        this.vit = new int[members];
        this.agi = new int[members];
        this.luk = new int[members];
        this.capacity = this.slotTotal = 16;
        this.keys = new int[this.capacity];
        this.items = new Entry[this.capacity];
        this.slots = new int[this.capacity];
        this.amounts = new int[this.capacity];
        this.prices = new int[this.capacity];
        this.stocks = new int[this.capacity];
        this.disabled = new int[this.capacity];
        this.locks = new int[this.capacity];
        this.currencies0 = new Currency[this.capacity];
        this.currencies1 = new Currency[this.capacity];
        this.currencies2 = new Currency[this.capacity];
        this.pointBonus = new short[this.capacity];
        this.levelBonus = new short[this.capacity];
        this.manaBonus = new short[this.capacity];
        this.attackBonus = new short[this.capacity];
        this.defenseBonus = new short[this.capacity];
        this.intellectBonus = new short[this.capacity];
        this.levelData = new int[this.capacity];
        this.slotValues = new int[this.capacity];
        int parts = 8;
        this.slotIndices = new byte[parts];
        this.itemNames = new String[parts];
        this.itemIdents = new String[parts];
        this.itemLabels = new String[parts];
        this.itemValues = new int[parts];
        this.itemCategories = new int[parts];
        this.itemTypes = new int[parts];
        this.itemFlags = new boolean[parts];
        this.variantNames = new byte[parts];
        this.ownerIds = new int[parts];
        this.partCounts = new byte[parts];
        this.partIds = new int[parts][4];
        this.partValues = new int[parts][4];
        this.rewardLevels = new int[parts];
        this.elapsedMinutes = new int[parts];
        this.lockedUntil = new long[parts];
        this.loadedParts = new boolean[parts];
        this.equipA = new Currency[parts];
        this.equipB = new Currency[parts];
        this.equipC = new Currency[parts];
        this.rewards = new Reward[parts];
    }

    public int[] agi;
    public int[] amounts;
    public int[] atk;
    public short[] attackBonus;
    public int capacity;
    public static boolean connected;
    public Currency[] currencies0;
    public Currency[] currencies1;
    public Currency[] currencies2;
    public static boolean debugMode;
    public short[] defenseBonus;
    public int[] disabled;
    public static int elapsedTime;
    public static boolean embeddedBrowser;
    public int[] expValue;
    /** The frame's time in milliseconds, set each frame with frameTime (the workshop's model fade and effect run on it, ItemModelPanel). */
    public static int frameStep;
    public static Game instance;
    public short[] intellectBonus;
    public int[] keys;
    public short[] levelBonus;
    public int[] levels;
    public static int[] levelsA;
    public static int[] levelsB;
    public int[] locks;
    public int[] luk;
    public short[] manaBonus;
    public String[] names;
    public short[] pointBonus;
    public int[] prices;
    public int revision;
    public int selectedKey;
    public boolean skipNextDraw;
    public int slotTotal;
    public int[] slots;
    /** The field scene made last. */
    public FieldScene stage;
    public int[] stocks;
    public int[] str;
    public static boolean touchFeedback;
    public static boolean useAltMsg;
    public static boolean useGoogleAccount;
    public static boolean useOffscreen;
    public int[] vit;

    public static Game getInstance() {
        return instance;
    }

    public static void logError(String msg, Throwable e) {
        ErrorLog.log(msg, e);
    }

    /** Logs the lines of an error report. */
    public static void reportError(String[] lines) {
        ErrorLog.logLines(lines);
    }

    public static void logEvent(String msg) {
        ErrorLog.logMessage(msg);
    }

    // the draw target and the field's actors
    public Canvas2 drawTarget;
    public Sprite viewport;
    public Actor player = LocalPlayer.localInstance;
    public Actor partner;
    public Actor companion;
    public Actor owner;
    public SaveData saveData;
    public int hudHeight;
    private long startTime = System.currentTimeMillis();

    /** The skills by id and the limits that inRange checks against. */
    public static SkillTable skillDb = SkillTable.current;
    public static int[] rangeTable = new int[0];

    // the item board: capacity keyed slots, the selected entry and key
    public Entry selected;
    public Entry[] items;
    public int[] levelData;
    public int[] slotValues;
    private int slotIndex;

    // the parts the part menu edits, by id below entryCount
    public int entryCount;
    public int unlockedSlots;
    public byte[] slotIndices;
    public String[] itemNames;
    public String[] itemIdents;
    public String[] itemLabels;
    public int[] itemValues;
    public int[] itemCategories;
    public int[] itemTypes;
    public boolean[] itemFlags;
    public byte[] variantNames;
    public String[] variantLabels = new String[0];
    public int[] ownerIds;
    public byte[] partCounts;
    public int[][] partIds;
    public int[][] partValues;
    public int[] rewardLevels;
    public int[] elapsedMinutes;
    public long[] lockedUntil;
    public boolean[] loadedParts;
    public Currency[] equipA;
    public Currency[] equipB;
    public Currency[] equipC;
    public Reward[] rewards;
    public int[] coinCounts = new int[1];
    public int activeCategory = -1;
    public int changeCount;
    public int selectedPart = -1;
    public Actor2 pendingActor;
    public Actor2 rewardActor;
    private Profile profile = new Profile();

    /** The account's pages. */
    public static class Profile {
        public String getHomeUrl() {
            return AuthSession.indexUrl;
        }
    }

    public Profile getProfile() {
        return this.profile;
    }

    /** The running scene's components (its task list). */
    public SceneManager getComponents() {
        return this.eventQueue;
    }

    public Actor2 getPlayer() {
        return (Actor2) this.player;
    }

    public int getHudHeight() {
        return this.hudHeight;
    }

    /** Where the game clock stands in a cycle of period milliseconds. */
    public int phaseOf(int period) {
        return (int) ((System.currentTimeMillis() - this.startTime) % period);
    }

    /** The play session's id, written with each turn log. */
    public int sessionId() {
        return QuestState.sessionId;
    }

    /** Tells the player (kind: the message's style). */
    public void postMessage(String message, int kind) {
        showMessage(message);
    }

    /** Stores the game's state with the save data. */
    public void saveState() {
        Settings.instance.save();
    }

    public static void clearCache() {
        AdManager.refresh();
    }

   public static void resetLoading() {
        elapsedTime = 0;
    }

    /** Ends the game's run. */
    public static void shutdown() {
        if (instance != null) {
            instance.quit();
        }
    }

    // --- party members by index: base stats and the values computed from them and the bonuses

    public int getPlayerIndex() {
        return 0;
    }

    public int getLevel(int index) {
        return this.levels[index] + (this.levelBonus != null ? this.levelBonus[index] : 0);
    }

    public int getHpValue(int index) {
        return this.vit[index] * 10 + this.levels[index] * 5;
    }

    public int getAtk(int index) {
        return this.atk[index] + this.str[index] + (this.attackBonus != null ? this.attackBonus[index] : 0);
    }

    public int getDef(int index) {
        return this.vit[index] + (this.defenseBonus != null ? this.defenseBonus[index] : 0);
    }

    public int getMag(int index) {
        return this.luk[index] + (this.intellectBonus != null ? this.intellectBonus[index] : 0);
    }

    public int getSpd(int index) {
        return this.agi[index];
    }

    public int getHit(int index) {
        return (this.agi[index] + this.luk[index]) / 2;
    }

    // --- the item board

    public int size() {
        int n = 0;
        while (n < this.capacity && this.keys[n] != 0) {
            n++;
        }
        return n;
    }

    public int currentSlot() {
        return this.slotIndex;
    }

    /** Makes the slot at index the current one and its entry the selected one. */
    public void select(int index) {
        this.slotIndex = index;
        this.selectedKey = this.keys[index];
        this.selected = this.items != null ? this.items[index] : null;
    }

    /** Puts the entry on the slot of the key, taking a free slot for a new key. */
    public void assign(Entry entry, int key) {
        int index = StringUtil.indexOf(this.keys, 0, this.capacity, key);
        if (index < 0) {
            index = size();
            if (index >= this.capacity) {
                return;
            }
            this.keys[index] = key;
        }
        this.items[index] = entry;
        this.revision++;
    }

    public void setItem(int key, Entry entry) {
        int index = StringUtil.indexOf(this.keys, 0, this.capacity, key);
        if (index >= 0) {
            this.items[index] = entry;
            this.revision++;
        }
    }

    public void setEntry(int index, Entry entry) {
        this.items[index] = entry;
        this.revision++;
    }

    public void removeItem(Entry entry) {
        for (int i = 0; i < this.capacity; i++) {
            if (this.items[i] == entry) {
                this.items[i] = null;
            }
        }
        if (this.selected == entry) {
            this.selected = null;
        }
        this.revision++;
    }

    /** Drops the key's slot; the slots after it move up. */
    public void removeKey(int key) {
        int index = StringUtil.indexOf(this.keys, 0, this.capacity, key);
        if (index < 0) {
            return;
        }
        for (int i = index; i < this.capacity - 1; i++) {
            this.keys[i] = this.keys[i + 1];
            this.items[i] = this.items[i + 1];
        }
        this.keys[this.capacity - 1] = 0;
        this.items[this.capacity - 1] = null;
        this.revision++;
    }

    /** Re-reads the selected entry from its slot. */
    public void refreshSelected() {
        if (this.selectedKey != 0) {
            int index = StringUtil.indexOf(this.keys, 0, this.capacity, this.selectedKey);
            this.selected = index >= 0 ? this.items[index] : null;
        }
    }

    /** Empties every slot of the board. */
    public void clearBoard() {
        for (int i = 0; i < this.capacity; i++) {
            this.keys[i] = 0;
            this.items[i] = null;
        }
        this.selected = null;
        this.selectedKey = 0;
        this.revision++;
    }

    /** Applies the slot's bonuses to its owner's stats. */
    public void apply(Actor owner, int slot) {
        GameUtil.recalcStats(owner, true);
    }

    public void addPoints(int[] table, int slot, int points) {
        table[slot] += points;
    }

    /** The skill the member on the slot uses next: one of the active skills at random. */
    public Skill chooseSkill(int slot, Actor member) {
        SkillTable table = SkillTable.EMPTY_TABLE;
        return table.entries[StringUtil.randomIndex(table.count)];
    }

    // --- the parts (units) of the part menu

    public String getLabel(int id) {
        return this.itemLabels != null && this.itemLabels[id] != null ? this.itemLabels[id] : "";
    }

    public void selectSlot(int index) {
        this.selectedPart = index;
    }

    public boolean isLocked(int id) {
        return this.lockedUntil[id] > System.currentTimeMillis();
    }

    /** Minutes until the part's lock ends, 0 once it has. */
    public int getLockMinutes(int id) {
        long left = this.lockedUntil[id] - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 59999) / 60000) : 0;
    }

    public boolean isLoaded(int id) {
        return this.loadedParts[id];
    }

    public void requestLoad(int id) {
        this.loadedParts[id] = true;
        this.activeCategory = this.itemCategories[id];
    }

    public boolean isReady() {
        return this.pendingActor == null || this.pendingActor.loaded;
    }

    public void cancelPending() {
        if (this.pendingActor != null) {
            this.pendingActor.setControllable(true);
        }
        this.pendingActor = null;
        this.activeCategory = -1;
    }

    public void syncItem(int id) {
        this.changeCount = 0;
        this.revision++;
    }

    public void renameItem(int id, String name) {
        this.itemNames[id] = name;
        this.changeCount++;
    }

    /** The price of sending the actor on the category's part: the member's coins if they cover it. */
    public int costOf(Actor actor, long category) {
        return this.coinCounts[getPlayerIndex()];
    }

    /** The actor becomes the one the active part waits on. */
    public void applyPart(Actor actor) {
        this.pendingActor = (Actor2) actor;
    }

    /** The player takes over the actor's part: the actor is the reward's. */
    public void swapPart(LocalPlayer player, Actor actor) {
        this.rewardActor = (Actor2) actor;
    }

    public void transferPart(LocalPlayer player, Actor actor) {
        if (this.rewardActor == actor) {
            this.rewardActor = null;
        }
        this.changeCount++;
    }

    public void commitParts() {
        this.changeCount = 0;
        this.revision++;
    }

    public void releaseReward() {
        this.rewardActor = null;
    }

    public void removePart(int category) {
        if (this.activeCategory == category) {
            cancelPending();
        }
    }

    /** The part's reward, none below reward level 1. */
    public Reward rewardFor(int id) {
        return this.rewardLevels[id] > 0 ? this.rewards[id] : null;
    }

    /** Puts the entry's item in the part's shop stock for one of the entry. */
    public void purchase(ShopStock stock, int id, Entry entry) {
        stock.addSlot(entry.item);
        Game2.instance.removeEntry(entry, 1);
        this.changeCount++;
    }

    /** Whether the item is on one of the part's three equip places. */
    public boolean isEquipped(int id, Item item) {
        return item != null && (this.equipA[id] == item || this.equipB[id] == item || this.equipC[id] == item);
    }

    /** Puts the entry's currency on the part in place of the old one; the old goes back to the bag. */
    public void placeEquip(int id, Entry entry, Item old) {
        Currency currency = entry.asCurrency();
        if (old != null) {
            placeCurrency(id, old);
        }
        if (this.equipA[id] == null) {
            this.equipA[id] = currency;
        } else if (this.equipB[id] == null) {
            this.equipB[id] = currency;
        } else {
            this.equipC[id] = currency;
        }
        Game2.instance.removeEntry(entry, 1);
    }

    /** Takes the item off the part back into the bag. */
    public void placeCurrency(int id, Item item) {
        if (this.equipA[id] == item) {
            this.equipA[id] = null;
        } else if (this.equipB[id] == item) {
            this.equipB[id] = null;
        } else if (this.equipC[id] == item) {
            this.equipC[id] = null;
        } else {
            return;
        }
        Game2.instance.addItem(item, 1, 0);
    }

    /** Uses the entry on the part of the category; the count used, 0 when none is left. */
    public int applyItem(int category, Entry entry) {
        if (entry.quantity <= 0) {
            return 0;
        }
        Game2.instance.removeEntry(entry, 1);
        this.changeCount++;
        return 1;
    }
}
