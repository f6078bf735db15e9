package unnamed;

/**
 * One owned piece: its definition, count, refinement, bonuses and the materials set in it. It is
 * an Entry of the menus; the definition is kept in both item fields.
 */
public class EquipEntry extends Entry {
    public static final EquipEntry[] EMPTY = new EquipEntry[0];

    public Requirement item;
    public Product data;
    public int count = 1;
    public int quality;
    public int refineLevel;
    public int revision;
    public long serialId;
    /** The ids of the materials set in its slots. */
    public int[] slots = new int[0];
    private byte[][][] params;
    private Skill skill;

    public EquipEntry() {
    }

    public EquipEntry(Requirement item, int count) {
        this.item = item;
        super.item = item;
        if (item instanceof Product) this.data = (Product) item;
        this.count = count;
        this.quantity = count;
        this.itemId = item.id;
    }

    public int getCount() { return count; }

    public EquipData getData() { return (EquipData) item; }

    public String getName() { return item == null ? "" : item.name; }

    /** The name with its refinement, e.g. "Sword+2". */
    public String getDisplayName() {
        return refineLevel > 0 ? getName() + "+" + refineLevel : getName();
    }

    public byte[][][] getParams() { return params; }

    public void setParams(byte[][][] params) {
        this.params = params;
        revision++;
    }

    public int getSlotCapacity() {
        return item instanceof Material ? ((Material) item).slotSize : 0;
    }

    /** The skill the piece's script gives. */
    public Skill getSkill() {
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
}
