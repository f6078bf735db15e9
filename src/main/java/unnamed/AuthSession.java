package unnamed;

public class AuthSession {
    public static Object accountPage;
    public static Object adLs1Url;
    public static Object adLsUrl;
    public static Object addPointUrl;
    public static Object alphaTag;
    public static Object appId;
    public static Object buildId;
    public static Object channel;
    public static Object current;
    public static Object defaultSession;
    public static Object envId;
    public static Object envName;
    public static Object environment;
    public static Object galneniaToken;
    public static Object gs1Url;
    public static Object gs2Url;
    public static Object ifsGs1Url;
    public static Object ifsGs2Url;
    public static Object indexUrl;
    public static Object inquiryUrl;
    public static Object instance;
    public static String ls1Url;
    public static String lsUrl;
    public static Object lsUrls;
    public static Object patchMode;
    public static Object portalUrl;
    public static int protocolVersion;
    public static Object rsUrl;
    public static Object shopUrl;
    public static Object stampRallyUrl;
    public static Object timeoutMs;
    public static Object url;
    public static Object urls;
    public static Object variant;
    public static int version;
    public static Object viewTitleGs1Url;
    public static Object viewTitleGs2Url;
    public static Object x;
    public static Object y;
    public static int createCharacter(int a0, String a1, int a2, int a3, int a4, int a5, int a6) {
        return null;
    }
    public static LocalPlayer[] fetchCharacters() {
        return null;
    }
    public static int login(int a0, String a1) {
        return null;
    }
    public static void logout() {
    }
    public static void of(int a0) {
    }
    public static byte[][][] readEquipResource(DataInput a0) {
        return null;
    }
    public static void reconnect() {
    }
    public static void request(int a0) {
    }
    public static void retry() {
    }
    public static void setPlayer(LocalPlayer a0) {
    }
    public static void updateCharacter(int a0, int a1) {
    }
}
