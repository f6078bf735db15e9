package unnamed;

/**
 * The player's holdings in play: the inventory and its gold, the coins, what is equipped, and the
 * frame's input for the dialogs that read it from here.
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

	public int getGold() {
		return this.inventory.getGold();
	}

	public int getMoney() {
		return getGold();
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

	/** Adds count of the entry's item, on its stack if one is held. */
	public void addEntry(Entry entry, int count) {
		Entry held = entry.item != null ? this.inventory.findEntry(entry.item.id) : null;
		if (held != null && held != entry) {
			held.quantity += count;
		} else {
			entry.quantity = held == entry ? entry.quantity + count : count;
			if (held == null) {
				if (entry.uid == 0L) {
					entry.uid = nextUid();
				}
				this.inventory.addEntry(entry);
			}
		}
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
}
