package unnamed;

/** The stage templates by id (ids sorted, paths beside them) and map directory names. */
public class PathUtil {
    public static PathUtil instance = new PathUtil();
    public int[] ids = new int[0];
    public String[] paths = new String[0];
    public int count;

    public static String mapDir(String mapName) {
        return MapFieldTable.fieldPath(mapName);
    }
}
