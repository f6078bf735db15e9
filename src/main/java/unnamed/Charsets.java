package unnamed;

public class Charsets {
    public static String DEFAULT;
    public static String encoding;
    public static String directoryOf(String a0) { return null; }
}
