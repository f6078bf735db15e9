package unnamed;

/** The language the game runs in: Japanese ("jp", index 0) unless set otherwise. */
public class Language {
    private static final String[] CODES = {"jp", "en", "cn"};
    private static int index;

    public static void setIndex(int i) {
        index = i;
    }

    public static int getId() { return index; }
    public static int getLanguageIndex() { return index; }
    public static String getCode() { return CODES[index]; }
    public static String getLanguageCode() { return CODES[index]; }
}
