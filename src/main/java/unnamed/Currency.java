package unnamed;

/**
 * An equipment item: its kind and slot, the level it needs and has reached, its state bits and
 * its price.
 */
public class Currency extends Item {
	public int kind;
	public int type;
	public int slot;
	public int level;
	public int currentLevel;
	public int maxLevel;
	public int skillCount;
	public int iconId;
	public int price;
	public int state;
	public int stateBits;
	public long flags;
	public long expiry;

	public int getMaxLevel() {
		return this.maxLevel;
	}

	public int getSlotCount() {
		return this.skillCount;
	}
}
