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
     * Upgrades the piece with the part and amount extra ones: their price (ItemCalc.getPrice) and
     * the parts are taken, then the chance is 100 - 10 per current level, plus 5 per extra part;
     * forced upgrades always succeed. 0 when upgraded (its level + 1), 1 when it failed (the parts
     * and gold are used up either way), 2 when the piece is at its most level (nothing is taken).
     */
    public static int combine(Entry piece, Entry material, int amount, Entry extra, boolean force) {
        int max = ((Currency) piece.item).getMaxLevel();
        if (max > 0 && piece.level >= max) return 2;
        if (material != null) {
            Inventory.instance.spendGold(ItemCalc.getPrice(piece, material, amount));
            Inventory.instance.items.remove(material, amount + 1);
        }
        int chance = 100 - 10 * piece.level + 5 * amount;
        if (!(force || forceSuccess) && MathUtil2.random(100) >= chance) return 1;
        piece.level++;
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
