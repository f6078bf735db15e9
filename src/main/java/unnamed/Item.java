package unnamed;

/**
 * A kind of item as the game's tables describe it: its id, name and text, how many stack, and
 * whether it may be used, sold, traded or thrown away.
 */
public class Item {
	public int id;
	public String name;
	public String description;
	public String text;
	public int maxStack = 1;
	public int maxCount;
	public boolean altIcon;
	public boolean canSell = true;
	public boolean rare;
	public boolean special;
	public boolean usable;
	/** The id of the skill the item is used with (SkillTable), 0 for none. */
	public int usage;
	public boolean tradable = true;
	/** Bound to its owner: moving it asks once more. */
	public boolean bound;

	/** The item with the id read from the stream, from the item table (a bare item if unknown). */
	public static Item read(java.io.DataInput in) throws java.io.IOException {
		int id = in.readInt();
		Item item = ItemCalc.instance.list.getById(id);
		if (item == null) {
			item = new Item();
			item.id = id;
			item.name = "";
		}
		return item;
	}

	public boolean isStackable() {
		return this.maxStack > 1;
	}

	public boolean isUsable() {
		return this.usable;
	}

	/** Rare items stay with their owner. */
	public boolean canTrade() {
		return this.tradable && !this.rare;
	}

	public boolean canDiscard() {
		return !this.special;
	}
}
