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

    /** The archive's file. */
    public static java.io.InputStream open(Archive archive, String path) throws java.io.IOException {
        return archive.open(path);
    }

    /** The archive's text file in the game's charset, or null when it cannot be read. */
    public static String readFile(Archive archive, String path) {
        try (java.io.InputStream in = archive.open(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString(charset);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The archive's text file as lines. */
    public static String[] readLines(Archive archive, String path) {
        return archive.readLines(path);
    }
}
