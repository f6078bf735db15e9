package unnamed;

public class EquipData {
    public int attack;
    public int defense;
    public String description;
    public long effectCode;
    public int grade;
    public int id;
    public int kind;
    public int level;
    public int magicAttack;
    public int magicDefense;
    public String name;
    public byte[] script;
    public int slot;
    public int weaponType;
    public boolean conflictsWith(EquipData a0) { return false; }
    public int effectCount() { return 0; }
    public long getEffect(int a0) { return 0; }
    public int getMaxRefine() { return 0; }
    public int getMax() { return 0; }
    public int getType() { return 0; }
}
