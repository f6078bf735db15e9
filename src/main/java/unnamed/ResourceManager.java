package unnamed;

public class ResourceManager {
    public static long DEFAULT_BODY;
    public static long DEFAULT_FACE;
    public static long DEFAULT_HAND;
    public MotionAnim gmSprite;
    public static boolean inTitle;
    public static ResourceManager instance;
    public static boolean loading;
    public int maxEquips;
    public NativeFigureSource shadowFigure;
    public int slotCount;
    public String[] slotNames;
    public void applyPreset(LocalPlayer a0, Object a1) { }
    public String apply(Actor2 a0, long[] a1, byte[][][] a2) { return null; }
    public void getDefaultPreset() { }
    public static long groundCode(Object a0, Object a1) { return 0; }
    public boolean isLoaded(Actor a0) { return false; }
    public boolean isPersistent(Actor a0) { return false; }
    public int lookupId(Object a0) { return 0; }
}
