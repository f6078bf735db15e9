package unnamed;

/** The charset the game's text is read and sent in, and path helpers for data files. */
public class Charsets {
    public static String DEFAULT = FileUtil.charset;
    public static String encoding = FileUtil.charset;

    /** The directory part of a path, with its trailing "/" ("" for a bare name). */
    public static String directoryOf(String path) {
        int i = path.lastIndexOf('/');
        return i < 0 ? "" : path.substring(0, i + 1);
    }
}
