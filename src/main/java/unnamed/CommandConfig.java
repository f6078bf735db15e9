package unnamed;

import android.content.Context;

/**
 * The addresses of the platform's actions. The server addresses are kept encoded (ServerConfig)
 * and are not read here: a request goes to the platform's service host (ServerConfig.serviceUrl)
 * with the encoded address as its path and the action code as Act.
 */
public final class CommandConfig {
    private static final CommandConfig INSTANCE = new CommandConfig();
    private static Context context;
    private static boolean usingDebug;

    private CommandConfig() {
    }

    public static CommandConfig getInstance() {
        return INSTANCE;
    }

    public static void init() {
    }

    public static void reset() {
        usingDebug = false;
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static void setUsingDebug(boolean debug) {
        usingDebug = debug;
    }

    /** The address of an action. */
    public static String getUrl(int act, String encodedAddress) {
        return ServerConfig.serviceUrl + encodedAddress + "?Act=" + act;
    }
}
