package unnamed;

public class ServerApi {
    public static String apiKey;
    public static String apiSecret;
    public static String apiUrl;
    public static String authToken;
    public static String backupStartupUrl;
    public static String memberPageUrl;
    public static String newsPageUrl;
    public static String returnUrl;
    public static String startupUrl;
    public static String supportPageUrl;
    public static String topPageUrl;
    public static int version;
    public static ModelResult fetchModel(EquipData a0) { return null; }
    public static ShopItem getShopItem(int a0) { return null; }
    public static void sync() { }
}
