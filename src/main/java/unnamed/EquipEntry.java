package unnamed;

public class EquipEntry {
    public static EquipEntry[] EMPTY;
    public int bonusCount;
    public int[] bonusIds;
    public int[] bonusValues;
    public int count;
    public Product data;
    public EquipData item;
    public int quality;
    public int refineLevel;
    public int revision;
    public long serialId;
    public int[] slotIds;
    public int[][] slots;
    public int getCount() { return 0; }
    public EquipData getData() { return null; }
    public void getDisplayName() { }
    public void getName() { }
    public byte[][][] getParams() { return null; }
    public Skill getSkill() { return null; }
    public int getSlotCapacity() { return 0; }
    public void setParams(byte[][][] a0) { }
}
