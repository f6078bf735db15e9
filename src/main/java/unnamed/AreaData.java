package unnamed;

import java.io.IOException;

/**
 * The current map's event areas and traps. Areas carry an id and a script and are armed for
 * their events; traps come from trap_area.csv (columns x, y, z, radius, height, sign, id, value
 * and targets, the area ids it marks, separated by ";"). script is the map's own control script.
 */
public class AreaData {
    private static final AreaData current = new AreaData();

    public Script script;

    public int areaCount;
    public int[] ids = new int[0];
    public boolean[] enabled = new boolean[0];
    public boolean[] areaPending = new boolean[0];
    public boolean[] trapPending = new boolean[0];
    public boolean[] batEndPending = new boolean[0];
    public boolean[] exitArmed = new boolean[0];
    private Script[] scripts = new Script[0];

    public int trapCount;
    public float[] trapX = new float[0], trapY = new float[0], trapZ = new float[0];
    public float[] trapRadius = new float[0], trapHeight = new float[0], trapSign = new float[0];
    public int[] trapIds = new int[0];
    public int[] trapValues = new int[0];
    public int[][] trapTargets = new int[0][];

    public static AreaData get() {
        return current;
    }

    /** Adds an enabled area with its script, armed for on_area. */
    public void addArea(int id, Script s) {
        int n = areaCount + 1;
        ids = grow(ids, n);
        enabled = grow(enabled, n);
        areaPending = grow(areaPending, n);
        trapPending = grow(trapPending, n);
        batEndPending = grow(batEndPending, n);
        exitArmed = grow(exitArmed, n);
        Script[] sc = new Script[n];
        System.arraycopy(scripts, 0, sc, 0, areaCount);
        scripts = sc;
        ids[areaCount] = id;
        enabled[areaCount] = true;
        areaPending[areaCount] = true;
        trapPending[areaCount] = false;
        batEndPending[areaCount] = false;
        exitArmed[areaCount] = false;
        scripts[areaCount] = s;
        areaCount = n;
    }

    public void clearAreas() {
        areaCount = 0;
    }

    public Script scriptAt(int i) {
        return scripts[i];
    }

    public boolean hasHandler(int i, String handler) {
        return scripts[i] != null && scripts[i].hasHandler(handler);
    }

    /** Reads the map's traps. */
    public void load(Archive archive, String path) throws IOException {
        CsvReader csv = new CsvReader(archive, path);
        int n = csv.rowCount;
        trapX = new float[n];
        trapY = new float[n];
        trapZ = new float[n];
        trapRadius = new float[n];
        trapHeight = new float[n];
        trapSign = new float[n];
        trapIds = new int[n];
        trapValues = new int[n];
        trapTargets = new int[n][];
        int i = 0;
        while (csv.next()) {
            trapX[i] = csv.getFloat("x");
            trapY[i] = csv.getFloat("y");
            trapZ[i] = csv.getFloat("z");
            trapRadius[i] = csv.getFloat("radius");
            trapHeight[i] = csv.getFloat("height");
            trapSign[i] = csv.getFloat("sign", 1f);
            trapIds[i] = csv.getInt("id");
            trapValues[i] = csv.getInt("value");
            String t = csv.getString("targets");
            String[] parts = t.length() == 0 ? new String[0] : t.split(";");
            trapTargets[i] = new int[parts.length];
            for (int k = 0; k < parts.length; k++) trapTargets[i][k] = Integer.parseInt(parts[k].trim());
            i++;
        }
        trapCount = i;
    }

    private static int[] grow(int[] a, int n) {
        int[] b = new int[n];
        System.arraycopy(a, 0, b, 0, Math.min(a.length, n));
        return b;
    }

    private static boolean[] grow(boolean[] a, int n) {
        boolean[] b = new boolean[n];
        System.arraycopy(a, 0, b, 0, Math.min(a.length, n));
        return b;
    }
}
