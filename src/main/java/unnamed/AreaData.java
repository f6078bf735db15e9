package unnamed;

public class AreaData {
    public int areaCount;
    public boolean[] areaPending;
    public boolean[] batEndPending;
    public boolean[] enabled;
    public boolean[] exitArmed;
    public int[] ids;
    public Script script;
    public int trapCount;
    public float[] trapHeight;
    public int[] trapIds;
    public boolean[] trapPending;
    public float[] trapRadius;
    public float[] trapSign;
    public int[][] trapTargets;
    public int[] trapValues;
    public float[] trapX;
    public float[] trapY;
    public float[] trapZ;
    public static AreaData get() { return null; }
    public boolean hasHandler(int a0, String a1) { return false; }
    public void load(Archive a0, String a1) { }
    public Script scriptAt(int a0) { return null; }
}
