package unnamed;

/** The platform's settings: pages' addresses, environment, screen orientation, exit listener. */
public final class UrlConfig {
    public static final String WEB_URL = ServerConfig.serviceUrl + "web/";
    public static final String SHOP_URL = ServerConfig.serviceUrl + "shop/";
    public static String appCenterUrl = ServerConfig.serviceUrl + "appcenter/";
    public static String bbsUrl = ServerConfig.serviceUrl + "bbs/";
    public static String secretSetUrl = ServerConfig.serviceUrl + "secret/set/";
    public static String secretFindUrl = ServerConfig.serviceUrl + "secret/find/";
    /** 0 production, 1 test, 2 debug. */
    public static int environment;
    /** 0 portrait, 1 landscape, other: the sensor's. */
    public static int screenOrientation = -1;
    /** Told when the platform's screen closes. */
    public static ExitListener exitListener;

    /** Told when the platform's screen closes. */
    public interface ExitListener {
        void onExit();
    }

    private UrlConfig() {
    }
}
