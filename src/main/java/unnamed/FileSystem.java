package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A map's settings from its config.txt: "name=value" lines whose names are the fields below
 * (lists are comma separated, a point is "x,y,z"). Also the game-wide display settings
 * (instance) and the map being entered (current).
 */
public class FileSystem {
    public static FileSystem instance = new FileSystem();
    public static FileSystem current = instance;
    /** The settings of the map a probe walk tests. */
    public static FileSystem probe = instance;

    public String name = "";
    public String mapKey = "";
    public String path = "";
    public Vector3 spawn = new Vector3();
    public float spawnHeight;
    public float defaultFov = 60f;
    public float offset;

    public int heightMode;
    public int heightDetail;
    public float heightScale = 1f;
    public float offsetX;
    public float offsetY;
    public int[] heightModes = new int[4];
    public int[] heightDetails = new int[4];
    public float[] heightScales = {1f, 1f, 1f, 1f};
    public float[] offsetXs = new float[4];
    public float[] offsetYs = new float[4];
    public float maxRise = 1f;
    public float maxDrop = 4f;
    public float junctionMin = -1000f;
    public float junctionMax = 1000f;

    public String skyName = "";
    public int skyMode;
    public int skyDetail;
    public float skySize = 1f;
    public float skyOffsetX;
    public float skyOffsetY;
    public int skyTileX = 1;
    public int skyTileY = 1;
    public int[] tileX = new int[26];
    public int[] tileY = new int[26];
    public boolean[] useTerrain = new boolean[26];

    public boolean haloActive;
    public int minLevel;
    public int maxLevel = 100;
    public int lightColor = 0xffffff;
    public int darkColor;
    public int tintColor;
    public int backgroundColor;
    public int screenWidth;
    public int screenHeight;
    public int strictMode;

    /** Reads a map's config.txt into this object; a file that cannot be read stops the load unchecked. */
    public void load(Archive archive, String path) {
        this.path = path;
        Hashtable pairs;
        try {
            pairs = IniFile.readPairs(archive, path);
        } catch (IOException e) {
            throw new RuntimeException(path, e);
        }
        for (Enumeration e = pairs.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            try {
                set(getClass().getField(key), (String) pairs.get(key));
            } catch (NoSuchFieldException ex) {
                // settings this game does not use
            }
        }
    }

    /** Reads the map's settings and makes them the current ones. */
    public void loadConfig(Archive archive, String path) throws IOException {
        load(archive, path);
        current = this;
    }

    public String currentPath() {
        return path;
    }

    private void set(Field f, String v) {
        try {
            Class t = f.getType();
            String[] parts = v.split(",");
            if (t == int.class) f.setInt(this, Integer.decode(v.trim()));
            else if (t == float.class) f.setFloat(this, Float.parseFloat(v.trim()));
            else if (t == boolean.class) f.setBoolean(this, bool(v));
            else if (t == String.class) f.set(this, v);
            else if (t == Vector3.class) f.set(this, new Vector3(Float.parseFloat(parts[0].trim()),
                    Float.parseFloat(parts[1].trim()), Float.parseFloat(parts[2].trim())));
            else if (t == int[].class) {
                int[] a = (int[]) f.get(this);
                for (int i = 0; i < parts.length && i < a.length; i++) a[i] = Integer.decode(parts[i].trim());
            } else if (t == float[].class) {
                float[] a = (float[]) f.get(this);
                for (int i = 0; i < parts.length && i < a.length; i++) a[i] = Float.parseFloat(parts[i].trim());
            } else if (t == boolean[].class) {
                boolean[] a = (boolean[]) f.get(this);
                for (int i = 0; i < parts.length && i < a.length; i++) a[i] = bool(parts[i]);
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static boolean bool(String s) {
        s = s.trim();
        return s.equals("1") || s.equalsIgnoreCase("true");
    }
}
