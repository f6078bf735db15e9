package unnamed;

/**
 * Refining: the gold a refinement costs and the refinement itself, and the skills each weapon
 * type gives. indices are the refining materials the workshop lists.
 */
public class EquipIndex {
    public static EquipIndex instance = new EquipIndex();
    /** When set every refinement succeeds (debug). */
    public static boolean forceSuccess;
    public static int[] indices = new int[0];
    public int[] mainSkills = new int[16];
    public int[] subSkills = new int[16];

    /** Gold for refining the piece with amount of the material: 100 per level reached per unit. */
    public static int combineCost(Entry piece, Entry material, int amount) {
        return (piece.refineLevel + 1) * 100 * Math.max(1, amount);
    }

    /**
     * Refines the piece with amount of the material. The chance is 100 - 10 per current level,
     * plus 5 per extra unit of material; forced refinements always succeed. 0 when refined, 1 when
     * it failed (the material is used up either way), 2 when the piece is at its maximum.
     */
    public static int combine(Entry piece, Entry material, int amount, Entry extra, boolean force) {
        EquipData data = piece.item instanceof EquipData ? (EquipData) piece.item : null;
        if (data != null && data.getMaxRefine() > 0 && piece.refineLevel >= data.getMaxRefine()) return 2;
        if (material != null) {
            material.quantity -= amount;
            if (material.quantity <= 0 && Inventory.instance != null) Inventory.instance.items.remove(material, 0);
        }
        int chance = 100 - 10 * piece.refineLevel + 5 * (amount - 1);
        if (!(force || forceSuccess) && MathUtil2.random(100) >= chance) return 1;
        piece.refineLevel++;
        piece.revision++;
        return 0;
    }

    /** The effect the unit's attacks show: the weapon type of its first equipped weapon, else 0. */
    public static int computeEffectId(EquipList equipment) {
        EquipData[] data = equipment.getEquipData();
        for (int i = 0; i < data.length; i++) {
            if (data[i] != null && data[i].weaponType > 0) return data[i].weaponType;
        }
        return 0;
    }
}
