package unnamed;

import java.util.Vector;

/**
 * The items the player carries: a list of stacks (Entry) up to a capacity, and the gold.
 */
public class Inventory {
	public static final Inventory instance = new Inventory();
	public Vector entries = new Vector();
	public int capacity = 100;
	public int count;
	public int gold;

	public int size() {
		return this.entries.size();
	}

	public int getSize() {
		return size();
	}

	public int getCount() {
		return size();
	}

	public Entry get(int index) {
		return (Entry) this.entries.elementAt(index);
	}

	public Entry getAt(int index) {
		return get(index);
	}

	public Entry itemAt(int index) {
		return get(index);
	}

	public Entry getEntry(int index) {
		return get(index);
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

	public int getCount(Item item) {
		return countOf(item.id);
	}

	public int getCount(int itemId) {
		return countOf(itemId);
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

	/** The amount fits on a stack of the item or in a free slot. */
	public boolean canAdd(Item item, int amount) {
		Entry e = findEntry(item.id);
		if (e != null && e.quantity + amount <= item.maxStack) {
			return true;
		}
		return hasRoom();
	}

	public void addEntry(Entry entry) {
		this.entries.addElement(entry);
		this.count = size();
	}

	public void remove(Entry entry) {
		this.entries.removeElement(entry);
		this.count = size();
	}

	public void removeEntry(Entry entry) {
		remove(entry);
	}

	/** Takes n from the stack; an emptied stack goes. */
	public void removeCount(Entry entry, int n) {
		entry.quantity -= n;
		if (entry.quantity <= 0) {
			remove(entry);
		}
	}

	public void clear() {
		this.entries.removeAllElements();
		this.count = 0;
	}

	public int getGold() {
		return this.gold;
	}

	public int getMoney() {
		return this.gold;
	}

	public void spendGold(int amount) {
		this.gold -= amount;
	}

	/** A sum over the stacks and the gold, to see whether anything changed. */
	public int checksum() {
		int sum = this.gold;
		for (int i = 0; i < this.entries.size(); i++) {
			Entry e = get(i);
			sum = sum * 31 + (int) e.uid + e.quantity * 7 + (e.item != null ? e.item.id : 0);
		}
		return sum;
	}
}
