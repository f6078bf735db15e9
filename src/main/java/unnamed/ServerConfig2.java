package unnamed;

/** The addresses of the login actions (see {@link CommandConfig}). */
public final class ServerConfig2 {
    private ServerConfig2() {
    }

    public static void refresh() {
        CommandConfig.init();
    }

    public static String buildUrl(int act, String encodedAddress) {
        return CommandConfig.getUrl(act, encodedAddress);
    }
}
