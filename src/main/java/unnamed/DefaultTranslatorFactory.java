package unnamed;

public class DefaultTranslatorFactory {
}
