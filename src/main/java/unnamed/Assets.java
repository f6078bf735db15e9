package unnamed;

public class Assets {
    public static Bitmap2 cornerImage;
    public static int[][] imageGroups;
    public static Assets instance;
    public static Bitmap2[] getImageGroup(int a0) { return null; }
    public static Sprite[] getSprites(int a0) { return null; }
    public static void load(int a0) { }
    public void releaseImageGroup(int a0) { }
    public static void unload(int a0) { }
}
