package unnamed;

/** An equipment definition: its slot, kind, grade, base values, effects and script. */
public class EquipData extends Material {
    public int weaponType;
    public int grade;
    public int attack;
    public int defense;
    public int magicAttack;
    public int magicDefense;
    /** The look it gives (see EquipCode); 0 for none. */
    public long effectCode;
    public long[] effects = new long[0];
    public int maxRefine;
    public int max = 1;
    public byte[] script;

    public int getType() { return type; }
    public int getMax() { return max; }
    public int getMaxRefine() { return maxRefine; }
    public int effectCount() { return effects.length; }
    public long getEffect(int i) { return effects[i]; }

    /** Two pieces conflict when they take the same slot. */
    public boolean conflictsWith(EquipData other) {
        return other != null && slot == other.slot;
    }
}
