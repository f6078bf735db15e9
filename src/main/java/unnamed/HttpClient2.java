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

    public static byte[] fetch(String url) throws IOException {
        return request(url, null);
    }

    public static byte[] post(String url, byte[] body) throws IOException {
        return request(url, body);
    }

    private static byte[] request(String url, byte[] body) throws IOException {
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
}
