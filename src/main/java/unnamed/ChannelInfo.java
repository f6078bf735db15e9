package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The channel settings of the CP config ("channel.properties" in the unpacked config folder):
 * Version, ChannelId, GameId, AppPayCode, DescHead, DescTail.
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
            File file = new File(PayResources.getCachePath(), "channel.properties");
            if (file.exists()) {
                try {
                    InputStream in = new FileInputStream(file);
                    try {
                        loaded.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    loaded.clear();
                }
            }
        }
        values = loaded;
    }

    public static String get(String key) {
        return values.getProperty(key);
    }
}
