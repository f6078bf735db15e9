package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * File and path helpers, and the charset that the game's text files are read in.
 */
public class FileUtil {
    public static String charset = "SJIS";
    public static String defaultCharset = "SJIS";

    public static void setCharset(String name) {
        charset = name;
        defaultCharset = name;
    }

    /** A reader of the stream in the game's charset. */
    public static InputStreamReader createReader(InputStream in) throws UnsupportedEncodingException {
        return new InputStreamReader(in, charset);
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteRecursively(String path) {
        delete(new File(path));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        f.delete();
    }

    /** The folder part of the path, with its closing '/' ("" for none). */
    public static String parentDir(String path) {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    /** The path with its extension (after the last '.' of the name) replaced by ext; "" drops it with the dot. */
    public static String replaceExtension(String path, String ext) {
        int dot = path.lastIndexOf('.');
        if (dot <= path.lastIndexOf('/')) dot = path.length();
        return ext.length() == 0 ? path.substring(0, dot) : path.substring(0, dot) + "." + ext;
    }
}
