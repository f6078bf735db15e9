package unnamed;

public class FileSystem {
    public int backgroundColor;
    public static FileSystem current;
    public int darkColor;
    public float defaultFov;
    public boolean haloActive;
    public int heightDetail;
    public int[] heightDetails;
    public int heightMode;
    public int[] heightModes;
    public float heightScale;
    public float[] heightScales;
    public static FileSystem instance;
    public float junctionMax;
    public float junctionMin;
    public int lightColor;
    public String mapKey;
    public float maxDrop;
    public int maxLevel;
    public float maxRise;
    public int minLevel;
    public String name;
    public float offset;
    public float offsetX;
    public float[] offsetXs;
    public float offsetY;
    public float[] offsetYs;
    public static FileSystem probe;
    public int screenHeight;
    public int screenWidth;
    public int skyDetail;
    public int skyMode;
    public String skyName;
    public float skyOffsetX;
    public float skyOffsetY;
    public float skySize;
    public int skyTileX;
    public int skyTileY;
    public Vector3 spawn;
    public float spawnHeight;
    public int strictMode;
    public int[] tileX;
    public int[] tileY;
    public int tintColor;
    public boolean[] useTerrain;
    public void currentPath() { }
    public void loadConfig(Archive a0, String a1) { }
    public void load(Archive a0, String a1) { }
}
