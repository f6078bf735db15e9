/*
 * Loads properties once, lazily, from the classpath resource "/res/raw/brivalio.bin" and looks up
 * keys in them; a missing key throws a RuntimeException.
 */
package unnamed;

import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class PropertyUtil {

	private static Properties properties;

	public static String getProperty(final String key) {

		if (null == properties) {
			loadProperties();
		}

		String value = properties.getProperty(key);
		if (value == null) {
			throw new RuntimeException("Don't find property " + key);
		}
		return value;
	}

	public static Properties loadProperties() {
		// If loading fails, the error is logged and the empty Properties stays cached, so later
		// lookups throw for their key instead of loading again.
		if (null == properties) {
			properties = new Properties();
			try (InputStream in = PropertyUtil.class.getResourceAsStream("/res/raw/brivalio.bin")) {
				properties.load(in);
			} catch (Exception e) {
				Log.e("PropUtil", "Could not find brivalio.bin file. please put it on this path'/res/raw/brivalio.bin'", e);
			}
		}
		return properties;
	}
}
