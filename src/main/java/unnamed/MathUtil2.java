package unnamed;

public class MathUtil2 {
    public static byte[] EMPTY_BYTES;
    public static int[] EMPTY_INTS;
    public static String MARKER;
    public static java.util.Random RANDOM;
    public static byte[] appendByte(byte[] a0, byte a1) { return null; }
    public static int[] appendInt(int[] a0, int a1) { return null; }
    public static EquipEntry[] appendObject(EquipEntry[] a0, EquipEntry[] a1, EquipEntry a2) { return null; }
    public static int binarySearch(int[] a0, int a1, int a2, int a3) { return 0; }
    public static int bitIf(int a0, boolean a1) { return 0; }
    public static int clamp(Object a0, int a1, int a2) { return 0; }
    public static int clamp(float a0, Object a1, Object a2) { return 0; }
    public static void fill(Object a0, int a1, int a2) { }
    public static int indexOfInt(int[] a0, int a1) { return 0; }
    public static boolean isPermutation(int[] a0, Object a1) { return false; }
    public static int random(int a0) { return 0; }
    public static int[][] removeValue(int[] a0, Object a1, Object a2) { return null; }
    public static void replaceAll(Object a0, String[] a1) { }
    public static String replace(Object a0, String a1, Object a2) { return null; }
}
