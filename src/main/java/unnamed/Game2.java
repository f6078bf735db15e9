package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The player's holdings in play: the inventory and its gold, the coins, what is equipped, and the
 * frame's input for the dialogs that read it from here; the party's members and pouches, and the
 * workshop's slots (their queues of requirement ids, expeditions and saved states).
 */
public class Game2 {
	public static final Game2 instance = new Game2();
	public static final Game2 current = instance;
	public static final Game2 game = instance;
	public static final FrameInfo input = FrameInfo.instance;
	public final Inventory inventory = Inventory.instance;
	public int coins;
	public int stage;
	public int step;
	public int pendingId;
	private long lastUid;
	/** What is equipped (the inventory's list, under three names) and the second (extra) list. */
	public final EquipList equipList = Inventory.instance.equipment;
	public final EquipList equips = equipList;
	public final EquipList equipment = equipList;
	public final EquipList otherList = Inventory.instance.extraEquipment;
	public final ActorList members = new ActorList();
	public final Vector pouches = new Vector();
	public int[] slots = new int[16];
	public String[] equipOwners = new String[16];
	public int mpLimit = 100;
	public int teamDamage;
	public boolean restoring;
	private final java.util.Hashtable boards = new java.util.Hashtable();

	// the workshop's slots
	public static final int SLOTS = 8;
	public int slotCount;
	public int selectedSlot;
	public int completedCount;
	public int[][] queues = new int[SLOTS][16];
	public int[] queueSizes = new int[SLOTS];
	public int[] savedStates = new int[SLOTS];
	public int[] expeditionIds = new int[SLOTS];
	public String[] expeditionNames = new String[SLOTS];
	public String[] slotOwners = new String[SLOTS];
	public Actor2 displayActor;
	public int shownSlot = -1;

	public int getGold() {
		return this.inventory.getGold();
	}

	public int getCoins() {
		return this.coins;
	}

	public int getCapacity() {
		return this.inventory.capacity;
	}

	public boolean isEquipped(Entry entry) {
		return entry != null && entry.equipped;
	}

	/** Adds count of the entry's item, onto its stacks up to the item's stack limit. */
	public void addEntry(Entry entry, int count) {
		this.inventory.items.add(entry, count);
	}

	/** A new unique number for an item stack. */
	public long nextUid() {
		long now = System.currentTimeMillis();
		this.lastUid = now > this.lastUid ? now : this.lastUid + 1;
		return this.lastUid;
	}

	public void clear() {
		this.inventory.clear();
		this.coins = 0;
	}

	public int getMpLimit() {
		return this.mpLimit;
	}

	/** No request of the player's holdings is running. */
	public boolean isReady() {
		return !Config.instance.isBusy();
	}

	/** Takes count off the entry's stack; an emptied stack leaves the inventory. */
	public void removeEntry(Entry entry, int count) {
		this.inventory.removeCount(entry, count);
	}

	/** Adds count of the item (counter: the shop's running number of the purchase). */
	public void addItem(Item item, int count, int counter) {
		this.inventory.items.add((Requirement) item, count);
	}

	/** Buys quantity of the item for cost gold. */
	public void addItem(int cost, Item item, int quantity) {
		this.inventory.spendGold(cost);
		addItem(item, quantity, 0);
	}

	/** Buys quantity of the entry for cost gold. */
	public void addEntry(int cost, Entry entry, int quantity) {
		this.inventory.spendGold(cost);
		addEntry(entry, quantity);
	}

	/** Buys the first count rows at once: costs[i] gold for quantities[i] of entries[i]. */
	public void addEntries(int[] costs, Entry[] entries, int[] quantities, int count) {
		for (int i = 0; i < count; i++) {
			addEntry(costs[i], entries[i], quantities[i]);
		}
	}

	/** Adds coins (mode: where they come from). */
	public void addStock(int amount, int mode) {
		this.coins += amount;
	}

	/** Buys count of the item at price each. */
	public void purchase(int price, Currency item, int count) {
		addItem(price * count, item, count);
	}

	/** Sells count of the entry at price each. */
	public void sell(int price, Entry entry, int count) {
		removeEntry(entry, count);
		this.inventory.spendGold(-price * count);
	}

	public void setTeamDamage(int damage) {
		this.teamDamage = damage;
	}

	/** The inventory changed: it is saved with the session's next step. */
	public void syncInventory() {
		Settings.instance.refresh();
	}

	/** Reads the stage and step that the save data holds. */
	public void readState(DataInputStream in) throws IOException {
		this.restoring = true;
		this.stage = in.readInt();
		this.step = in.readInt();
	}

	public void finishRestore() {
		this.restoring = false;
	}

	/** The job's skill board, made (and fetched) on first use. */
	public Board getBoard(int job) {
		Board board = (Board) this.boards.get(new Integer(job));
		if (board == null) {
			board = new Board(job);
			board.reset();
			this.boards.put(new Integer(job), board);
		}
		return board;
	}

	// --- the workshop's slots

	public int slotCount() {
		return this.slotCount;
	}

	public void selectSlot(int index) {
		this.selectedSlot = index;
	}

	public int getSelectedIndex() {
		return this.selectedSlot;
	}

	/** Shows the slot's actor. */
	public void showActor(Actor2 actor, int index) {
		this.displayActor = actor;
		this.shownSlot = index;
	}

	public void refresh() {
		showActor(this.displayActor, this.selectedSlot);
	}

	/**
	 * Reads a slot as the server sends it: its expedition id and name, its queue (a count byte,
	 * then the requirement ids); state is kept as its saved state and name, when given, as its
	 * owner.
	 */
	public void readSlot(int index, DataInput in, int state, int mode, String name) throws IOException {
		this.expeditionIds[index] = in.readInt();
		this.expeditionNames[index] = in.readUTF();
		int n = in.readUnsignedByte();
		for (int i = 0; i < n; i++) {
			this.queues[index][i] = in.readInt();
		}
		this.queueSizes[index] = n;
		this.savedStates[index] = state;
		if (name.length() > 0) {
			this.slotOwners[index] = name;
		}
	}

	/** Queues the requirement on the slot; false when the queue is full. */
	public boolean create(int index, Requirement action, Entry input) {
		if (this.queueSizes[index] >= this.queues[index].length) {
			return false;
		}
		if (input != null) {
			removeEntry(input, 1);
		}
		this.queues[index][this.queueSizes[index]++] = action.id;
		return true;
	}

	/** Puts the entry on the slot. */
	public void equip(Entry entry, String name, int slot) {
		this.slots[slot] = entry.item.id;
		if (name.length() > 0) {
			this.equipOwners[slot] = name;
		}
	}
}
