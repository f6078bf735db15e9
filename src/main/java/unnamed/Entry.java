package unnamed;

/**
 * One stack of an item the player holds: the item, how many, its unique and serial numbers, the
 * upgrade level and the bonus stats it carries.
 */
public class Entry {
	public Item item;
	public int itemId;
	public long uid;
	public long serial;
	public int id;
	public int quantity;
	public int level;
	public int plusLevel;
	public int enhance;
	public int grade;
	public int durability;
	public int usage;
	public int uses;
	public boolean dirty;
	public boolean equipped;
	public Object data;
	public Object owner;
	public int labelA;
	public int labelB;
	public int statCount;
	public int[] statIds = new int[0];
	public int[] statValues = new int[0];
	public int bonusCount;
	public int[] bonusIds = new int[0];
	public int[] bonusValues = new int[0];
	public int[] slotIds = new int[0];
	public Entry[] attachments = new Entry[0];
	/** cleared while the stack may not be picked */
	public boolean enabled = true;

	public void setData(Object data) {
		this.data = data;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getCount() {
		return this.quantity;
	}

	public int getQuantity() {
		return this.quantity;
	}

	public int getMaxCount() {
		return this.item != null ? this.item.maxStack : 0;
	}

	public String getName() {
		return this.item != null ? this.item.name : "";
	}

	/** The name with the upgrade level, e.g. "Sword +2". */
	public String getDisplayName() {
		return this.plusLevel > 0 ? getName() + " +" + this.plusLevel : getName();
	}

	public int getLevel() {
		return this.level;
	}

	public int getSkillCount() {
		return this.statCount;
	}

	public int getUsage() {
		return this.usage;
	}

	public boolean isSkillCard() {
		return this.item instanceof SkillCard;
	}

	public boolean isCurrency() {
		return this.item instanceof Currency;
	}

	public boolean isEquipped() {
		return this.equipped;
	}

	public Currency asCurrency() {
		return (Currency) this.item;
	}
}
