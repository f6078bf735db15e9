package unnamed;

/** What the store page of the game is opened with: the game's name, its store id and page, the locale. */
public class AppInfo {
    public static String appName = "";
    public static String storeId = "";
    public static String storeUrl = "";
    public static String locale = LocaleSettings.getLanguageCode();
}
