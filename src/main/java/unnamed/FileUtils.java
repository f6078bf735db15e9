package unnamed;

import java.io.File;

/**
 * Deletes the pay client's cached files.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void delete(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getAbsolutePath());
            }
        }
        file.delete();
    }
}
