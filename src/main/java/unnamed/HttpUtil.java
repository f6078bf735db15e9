package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests of the title screen.
 */
public class HttpUtil {

	/** The body of a GET of the URL; an HTTP error status throws. */
	public static byte[] fetch(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			if (c.getResponseCode() >= 400) {
				throw new IOException("HTTP " + c.getResponseCode() + " " + url);
			}
			InputStream in = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			c.disconnect();
		}
	}
}
