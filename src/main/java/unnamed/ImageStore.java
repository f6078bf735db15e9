package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The device's picture store: an encoded image (an open stream) is saved there as a new file,
 * named by the time it is taken, in the app's pictures folder.
 */
public class ImageStore {
    /** The last picture saved. */
    public static File last;

    public static File save(DataStream stream) throws IOException {
        File dir = DojaSystem.activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = DojaSystem.activity.getFilesDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException(dir.getPath());
        }
        File file = new File(dir, "ss_" + System.currentTimeMillis() + ".jpg");
        InputStream in = stream.getInputStream();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        last = file;
        return file;
    }
}
