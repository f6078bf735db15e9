package unnamed;

public class Language {
    public static void getCode() { }
    public static int getId() { return 0; }
    public static String getLanguageCode() { return null; }
    public static int getLanguageIndex() { return 0; }
}
