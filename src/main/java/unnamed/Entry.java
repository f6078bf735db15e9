package unnamed;

/**
 * One stack of an item the player holds: the item, how many, its unique and serial numbers, the
 * upgrade level and the bonus stats it carries; a piece's refinement and the materials set in its
 * slots. The definition is kept in both item and data.
 */
public class Entry {
	public static final Entry[] EMPTY = new Entry[0];

	public Requirement item;
	public Requirement data;
	public int itemId;
	public long uid;
	public long serial;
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
	public int quality;
	public int refineLevel;
	public int revision;
	public long serialId;
	/** The ids of the materials set in its slots. */
	public int[] slots = new int[0];
	private byte[][][] params;
	private Skill skill;

	public Entry() {
	}

	/** count of the item, with a new unique number. */
	public Entry(Requirement item, int count) {
		this.item = this.data = item;
		this.quantity = count;
		this.itemId = item.id;
		this.uid = Game2.instance.nextUid();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getCount() {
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

	public EquipData getData() { return (EquipData) item; }

	public byte[][][] getParams() { return params; }

	public void setParams(byte[][][] params) {
		this.params = params;
		revision++;
	}

	public int getSlotCapacity() {
		return item instanceof Material ? ((Material) item).slotSize : 0;
	}

	/** The skill the piece's script gives; for an item used on a character, the skill it is used with. */
	public Skill getSkill() {
		if (skill == null && item != null && item.usage != 0) {
			skill = SkillTable.current.getById(item.usage);
		}
		if (skill == null && item != null) {
			skill = new Skill();
			skill.id = item.id;
			skill.name = item.name;
			if (item instanceof EquipData) skill.script = ((EquipData) item).script;
			if (item instanceof Skill2) {
				skill.script = ((Skill2) item).script;
				skill.targetType = ((Skill2) item).targetType;
			}
		}
		return skill;
	}

	public int getLevel() {
		return this.level;
	}

	public int getSkillCount() {
		return this.statCount;
	}

	/** The skill the item is used with. */
	public int getUsage() {
		return this.item.usage;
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
