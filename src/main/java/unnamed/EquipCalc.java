package unnamed;

/** Equipment checks of the equip screens. */
public class EquipCalc {
    /** The effect index the equipment gives the model (see EquipIndex.computeEffectId). */
    public static int getEquipIndex(EquipList equipment) {
        return EquipIndex.computeEffectId(equipment);
    }

    /** The entry is ready to be put on: a piece of equipment that shows model parts has their data at hand. */
    public static boolean needsConfirm(Entry entry) {
        if (entry == null || !(entry.item instanceof EquipData)) {
            return true;
        }
        return entry.getData().effectCount() == 0 || entry.getParams() != null;
    }
}
