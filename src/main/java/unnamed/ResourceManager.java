package unnamed;

import java.util.Hashtable;

/**
 * The units' looks: ids for named kinds, the equipment codes a unit wears, the default preset,
 * and which units keep their models loaded.
 */
public class ResourceManager {
    public static ResourceManager instance = new ResourceManager();
    public static final long DEFAULT_BODY = EquipCode.make(1, 1, 0, false);
    public static final long DEFAULT_FACE = EquipCode.make(1, 0, 0, false);
    public static final long DEFAULT_HAND = EquipCode.make(1, 3, 0, false);
    public static boolean inTitle;
    public static boolean loading;

    public int slotCount = 10;
    public int maxEquips = 8;
    public String[] slotNames = new String[10];
    public MotionAnim gmSprite;
    public NativeFigureSource shadowFigure;
    private final Hashtable ids = new Hashtable();

    /** A stable id for a kind name, given in the order names are first asked for. */
    public int lookupId(String name) {
        Integer id = (Integer) ids.get(name);
        if (id == null) {
            id = Integer.valueOf(ids.size() + 1);
            ids.put(name, id);
        }
        return id.intValue();
    }

    /** The ground code of a tile. */
    public static long groundCode(int tileX, int tileY) {
        return (long) tileX << 32 | tileY & 0xffffffffL;
    }

    /** Dresses the unit in the look codes with their parameters; the error text, or null. */
    public String apply(Actor2 unit, long[] codes, byte[][][] params) {
        if (codes == null) return "no equipment";
        unit.equipParams = codes;
        unit.tileData = params;
        motionOf(unit);
        return null;
    }

    public void applyEquipment(Actor unit, long[] codes, byte[][][] params) {
        unit.equipParams = codes;
        unit.tileData = params;
        motionOf(unit);
    }

    /** A dressed unit has its own motion (where its figure plays; the actions its model brings). */
    private static void motionOf(Actor unit) {
        if (unit.sprite == null) unit.sprite = new MotionAnim();
    }

    public long[] getDefaultPreset() {
        return new long[] {DEFAULT_BODY, DEFAULT_FACE, DEFAULT_HAND};
    }

    public void applyPreset(Actor unit, long[] preset) {
        unit.equipParams = preset.clone();
        motionOf(unit);
    }

    public boolean isLoaded(Actor unit) {
        return unit.figure != null;
    }

    /** The local player's models are kept between maps. */
    public boolean isPersistent(Actor unit) {
        return unit == LocalPlayer.localInstance;
    }
}
