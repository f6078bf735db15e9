package unnamed;

/**
 * The game's connection settings for the environment it runs in (servers, shop pages, ids)
 * that ChannelSettings and EnvConfig fill in, and the account (x: account id, y: token) that
 * the boot signs in with.
 */
public class AuthSession {
    public static String accountPage;
    public static String adLs1Url;
    public static String adLsUrl;
    public static String addPointUrl;
    public static String alphaTag;
    public static int appId;
    public static int buildId;
    public static String channel;
    public static String envId;
    public static String envName;
    public static String environment;
    public static String galneniaToken;
    public static String gs1Url;
    public static String gs2Url;
    public static String ifsGs1Url;
    public static String ifsGs2Url;
    public static String indexUrl;
    public static String inquiryUrl;
    public static String ls1Url;
    public static String lsUrl;
    public static String[] lsUrls;
    public static String patchMode;
    public static String portalUrl;
    public static int protocolVersion;
    public static String rsUrl;
    public static String shopUrl;
    public static String stampRallyUrl;
    public static int timeoutMs;
    public static String url;
    public static String[] urls;
    public static String variant;
    public static int version;
    public static String viewTitleGs1Url;
    public static String viewTitleGs2Url;
    public static String x;
    public static String y;
}
