package unnamed;

public class LanguageSetting {
    public static void current() { }
}
