package unnamed;

/** The current language's code, as the shop's text tables are chosen by. */
public class LanguageSetting {
    public static String current() {
        return LocaleSettings.getLanguageCode();
    }
}
