package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The channel settings that the app ships ("channel.properties" in its assets): Version (the one
 * that the CP config download asks the server about), ChannelId, GameId, AppPayCode, DescHead,
 * DescTail.
 */
public final class ChannelInfo {
    private static ChannelInfo instance = new ChannelInfo();
    private static Properties values = new Properties();

    private ChannelInfo() {
    }

    public static ChannelInfo getInstance() {
        return instance;
    }

    /** Reads the settings again; without the file there are none. */
    public static synchronized void load() {
        Properties loaded = new Properties();
        if (AppContextHolder.getInstance().getApplication() != null) {
            try {
                InputStream in = AppContextHolder.getInstance().getApplication().getAssets().open("channel.properties");
                try {
                    loaded.load(new java.io.InputStreamReader(in, "UTF-8"));
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                loaded.clear();
            }
        }
        values = loaded;
    }

    public static String get(String key) {
        return values.getProperty(key);
    }
}
