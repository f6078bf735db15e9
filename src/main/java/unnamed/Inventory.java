package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The items the player carries: a list of stacks (Entry) up to a capacity, and the gold.
 */
public class Inventory {
	public static final Inventory instance = new Inventory();
	public Vector entries;
	public int capacity = 100;
	/** The bag's size as the game last took it (recount): a take-out's answer of capacity is checked against it. */
	public int count = 100;
	public int gold;
	/** How many stacks this inventory may hold before it is over its limit. */
	public int limit = 100;
	/** The bag: these stacks as a list of equipment pieces and materials (one thing under both names). */
	public final ItemList items;
	public final ItemList bag;
	/** What the unit has equipped, and its second (extra) set. */
	public final EquipList equipment = new EquipList();
	public final EquipList equipped = this.equipment;
	public final EquipList extraEquipment = new EquipList();
	public final EquipList stored = this.extraEquipment;
	public final EquipList slots = this.equipment;
	/** The units of the player's deck. */
	public final ItemList party = new ItemList(true);
	public String name = "";
	public int bonusPoints;
	public int points;
	/** Whether this is the player's own inventory (false for lists of items to settle). */
	public final boolean main;
	/** Goes up with every change, so a screen can tell that it must redraw. */
	private int stamp;
	/** The unlock lists of the stages, by stage. */
	private final Hashtable unlocks = new Hashtable();

	public Inventory() {
		this(true);
	}

	public Inventory(boolean main) {
		this(main, new Vector());
	}

	/** An inventory keeping its stacks in the given vector. */
	public Inventory(boolean main, Vector entries) {
		this.main = main;
		this.entries = entries;
		this.items = this.bag = new ItemList(this);
	}

	public int size() {
		return this.entries.size();
	}

	public Entry get(int index) {
		return (Entry) this.entries.elementAt(index);
	}

	/** How many of the item the stacks hold together. */
	public int countOf(int itemId) {
		int total = 0;
		for (int i = 0; i < this.entries.size(); i++) {
			Entry e = get(i);
			if (e.item != null && e.item.id == itemId) {
				total += e.quantity;
			}
		}
		return total;
	}

	public int countOf(Item item) {
		return countOf(item.id);
	}

	/** The first stack of the item, or null. */
	public Entry findEntry(int itemId) {
		for (int i = 0; i < this.entries.size(); i++) {
			Entry e = get(i);
			if (e.item != null && e.item.id == itemId) {
				return e;
			}
		}
		return null;
	}

	public int getFreeSpace() {
		return this.capacity - size();
	}

	public boolean hasRoom() {
		return getFreeSpace() > 0;
	}

	/** The amount fits on the item's stacks or in the free slots. */
	public boolean canAdd(Item item, int amount) {
		return this.items.canAdd(item, amount);
	}

	/** The inventory can hold the amount, as canAdd (the store window's name for its room checks). */
	public boolean hasEnough(Item item, int amount) {
		return this.items.canAdd(item, amount);
	}

	public void addEntry(Entry entry) {
		this.entries.addElement(entry);
		entry.owner = this;
		changed();
	}

	public void remove(Entry entry) {
		this.entries.removeElement(entry);
		changed();
	}

	void changed() {
		this.stamp++;
	}

	/** Takes n from the stack; an emptied stack goes. */
	public void removeCount(Entry entry, int n) {
		entry.quantity -= n;
		if (entry.quantity <= 0) {
			remove(entry);
		} else {
			changed();
		}
	}

	public void clear() {
		this.entries.removeAllElements();
		changed();
	}

	/** Takes the bag's size as it stands now (capacity); the count. */
	public int recount() {
		this.count = this.capacity;
		return this.count;
	}

	public int getState() {
		return this.stamp;
	}

	public Entry findEntry(Item item) {
		return findEntry(item.id);
	}

	/** Orders the stacks by item id, then by level. */
	public void sort() {
		java.util.Collections.sort(this.entries, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				Entry x = (Entry) a, y = (Entry) b;
				int ix = x.item != null ? x.item.id : x.itemId, iy = y.item != null ? y.item.id : y.itemId;
				return ix != iy ? (ix < iy ? -1 : 1) : y.level - x.level;
			}
		});
		changed();
	}

	/** The stack whose unique number is the one given, or null. */
	public Entry findByOwner(long uid) {
		for (int i = 0; i < this.entries.size(); i++) {
			Entry e = get(i);
			if (e.uid == uid) {
				return e;
			}
		}
		return null;
	}

	public boolean has(Item item, int amount) {
		return countOf(item) >= amount;
	}

	/** The stacks whose item ids lie in the range {low, high}. */
	public Entry[] getAll(int[] range) {
		Vector found = new Vector();
		for (int i = 0; i < this.entries.size(); i++) {
			Entry e = get(i);
			if (e.item != null && e.item.id >= range[0] && e.item.id <= range[1]) {
				found.addElement(e);
			}
		}
		Entry[] out = new Entry[found.size()];
		found.copyInto(out);
		return out;
	}

	/** Joins the stacks of one item as far as the item stacks. */
	public void compact() {
		for (int i = 0; i < this.entries.size(); i++) {
			Entry a = get(i);
			for (int j = this.entries.size() - 1; j > i; j--) {
				Entry b = get(j);
				if (a.item != null && b.item == a.item && a.quantity < a.item.maxStack) {
					int n = Math.min(b.quantity, a.item.maxStack - a.quantity);
					a.quantity += n;
					b.quantity -= n;
					if (b.quantity <= 0) {
						this.entries.removeElementAt(j);
					}
				}
			}
		}
		changed();
	}

	/** The items fit, each with its count, in the free slots and on the stacks held. */
	public boolean canFit(Item[] items, int[] counts) {
		int free = getFreeSpace();
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null || counts[i] <= 0) {
				continue;
			}
			Entry e = findEntry(items[i].id);
			int room = e != null ? Math.max(0, items[i].maxStack - e.quantity) : 0;
			int rest = counts[i] - room;
			if (rest > 0) {
				free -= (rest + items[i].maxStack - 1) / Math.max(1, items[i].maxStack);
			}
		}
		return free >= 0;
	}

	/** How much of the available amount the next take(item, n) takes: one stack at most. */
	public int nextTakeAmount(Item item, int available) {
		Entry e = findEntry(item.id);
		return e == null ? 0 : Math.min(available, e.quantity);
	}

	/** Takes the amount from the item's first stack; the stack it came from. */
	public Entry take(Item item, int amount) {
		Entry e = findEntry(item.id);
		if (e != null) {
			removeCount(e, amount);
		}
		return e;
	}

	/** Adds the amount of the item, on its stacks or as new ones. */
	public void addCount(Item item, int amount) {
		this.items.add((Requirement) item, amount);
	}

	/** Puts a stack (back) into the inventory. */
	public void restoreEntry(Entry entry) {
		if (!this.entries.contains(entry)) {
			addEntry(entry);
		}
	}

	/** Puts the stacks taken out by take back where they were. */
	public void restoreAll() {
		for (int i = 0; i < this.entries.size(); i++) {
			get(i).owner = this;
		}
		changed();
	}

	/** Moves the amount of the entry from the inventory that holds it into this one. */
	public void move(Entry entry, int amount) {
		Object from = entry.owner;
		if (from instanceof Inventory && from != this) {
			((Inventory) from).removeCount(entry, amount);
		}
		if (!this.entries.contains(entry)) {
			this.items.add(entry.quantity <= 0 ? entry : copyOf(entry), amount);
		}
	}

	private static Entry copyOf(Entry e) {
		Entry c = new Entry(e.item, 0);
		c.level = e.level;
		c.plusLevel = e.plusLevel;
		c.durability = e.durability;
		c.statCount = e.statCount;
		c.statIds = e.statIds;
		c.statValues = e.statValues;
		return c;
	}

	/** The bag may be used now: its last changes have been sent. */
	public boolean canUseItem() {
		return this.items.getVersion() == this.savedVersion;
	}

	private long savedVersion;

	/** The bag's changes count as sent. */
	public void flush() {
		this.savedVersion = this.items.getVersion();
	}

	public void discard(Entry entry, int amount) {
		this.items.remove(entry, amount);
	}

	/** A new unlock list for the stage over the skills of the current skill table, none unlocked. */
	public UnlockList createUnlocks(int stage) {
		SkillTable table = SkillTable.current;
		int n = table != null && table.skills != null ? Math.min(table.size, table.skills.length) : 0;
		int[] ids = new int[n];
		for (int i = 0; i < n; i++) {
			ids[i] = table.skills[i] != null ? table.skills[i].id : 0;
		}
		UnlockList list = new UnlockList(ids);
		this.unlocks.put(Integer.valueOf(stage), list);
		return list;
	}

	public UnlockList getUnlocks(int stage) {
		return (UnlockList) this.unlocks.get(Integer.valueOf(stage));
	}

	public void removeUnlocks(int stage) {
		this.unlocks.remove(Integer.valueOf(stage));
	}

	public void clearUnlocks() {
		this.unlocks.clear();
	}

	/** The gold and the stacks, as readEntries reads them. */
	public byte[] serialize() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(this.gold);
			out.writeShort(size());
			for (int i = 0; i < size(); i++) {
				Entry e = get(i);
				out.writeInt(e.item != null ? e.item.id : e.itemId);
				out.writeLong(e.uid);
				out.writeShort(e.quantity);
				out.writeByte(e.level);
				out.writeByte(e.plusLevel);
				out.writeShort(e.durability);
				out.writeByte(e.statCount);
				for (int j = 0; j < e.statCount; j++) {
					out.writeInt(e.statIds[j]);
					out.writeInt(e.statValues[j]);
				}
			}
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new Error(e.toString());
		}
	}

	/** Reads what serialize wrote (legacy: the entries without their upgrade and stats). */
	public void readEntries(DataInputStream in, boolean legacy) throws IOException {
		clear();
		this.gold = in.readInt();
		int n = in.readUnsignedShort();
		for (int i = 0; i < n; i++) {
			addEntry(legacy ? ItemCalc.instance.readEntryLegacy(in) : ItemCalc.instance.readEntry(in));
		}
	}

	public int getGold() {
		return this.gold;
	}

	public void spendGold(int amount) {
		this.gold -= amount;
	}

	/**
	 * The bag's check, to see whether anything changed: the count of stacks (high word) and a sum
	 * over the stacks and the gold (low word); the server answers a take-out with both.
	 */
	public long checksum() {
		int sum = this.gold;
		for (int i = 0; i < this.entries.size(); i++) {
			Entry e = get(i);
			sum = sum * 31 + (int) e.uid + e.quantity * 7 + (e.item != null ? e.item.id : 0);
		}
		return (long) size() << 32 | sum & 0xffffffffL;
	}
}
