package unnamed;

public class LanguageSettings {
}
