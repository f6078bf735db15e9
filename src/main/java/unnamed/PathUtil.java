package unnamed;

public class PathUtil {
    public int count;
    public long[] ids;
    public static PathUtil instance;
    public String[] paths;
    public static String mapDir(String a0) { return null; }
}
