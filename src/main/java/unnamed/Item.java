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
	public boolean tradable = true;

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
