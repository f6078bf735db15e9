package unnamed;

public class GfxUtil {
    public static void drawImageRegionScaled(Canvas2 a0, Bitmap2 a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int a10, int a11) { }
    public static void drawScaledRegion(Canvas2 a0, Bitmap2 a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int a10, int a11) { }
    public static void fillGradientStops(Sprite a0, Graphics a1, int[] a2) { }
    public static String[] loadLocalizedLine(String a0, Object a1, int a2) { return null; }
    public static String[][] loadTextTable(String a0, Object a1) { return null; }
    public static String[] loadText(String a0, Object a1) { return null; }
    public static int scaleX(int a0) { return 0; }
    public static void setStringPair(String a0, String a1) { }
    public static String[] splitString(String a0, String a1) { return null; }
    public static String[] wrapTextBreaks(Object a0, Object a1, boolean a2) { return null; }
}
