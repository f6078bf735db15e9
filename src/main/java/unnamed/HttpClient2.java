package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

/**
 * The game's HTTP access: GET and POST of a URL, answering the response body. The two lists,
 * when set, collect what the game allocates (for debugging).
 */
public class HttpClient2 {
    public static Vector<Object[]> allocations;
    public static Vector<Object[]> debugLog;

    public static byte[] get(String url) throws IOException {
        return request(url, null);
    }

    public static byte[] request(String url, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (body != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body);
            }
        }
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return out.toByteArray();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] bytesOf(Archive archive, String path) throws IOException {
        try (InputStream in = archive.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** The archive's model data (model, motion, texture...) decoded by the engine. */
    public static Object loadResource(Archive archive, String path) throws IOException {
        return GameEngine.instance.decodeModel(GameEngine.instance.getGl(), bytesOf(archive, path));
    }

    /** As loadResource; a failed read comes out unchecked. */
    public static Object load(Archive archive, String path) {
        try {
            return loadResource(archive, path);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(path, e);
        }
    }

    /** The archive's image (the version is the cache's and may be -1). */
    public static Sprite loadImage(Archive archive, String path, long version) throws IOException {
        byte[] data = bytesOf(archive, path);
        android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        if (b == null) throw new IOException("not an image: " + path);
        return new Sprite(b);
    }

    /** Sets out from the row's columns prefix+"x", "y", "z"; an absent column keeps def's value. */
    public static void readVector(Vector3 out, CsvReader csv, String prefix, Vector3 def) {
        out.set(csv.getFloat(prefix + "x", def.x), csv.getFloat(prefix + "y", def.y), csv.getFloat(prefix + "z", def.z));
    }
}
