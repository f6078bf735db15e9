package unnamed;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** The start's texts: a row for each language that the start can set from the build's country. */
public class LocalizedStringsTest {
    @Test
    public void everySupportedLanguageHasItsTexts() {
        for (int i = 0; i < LocaleSettings.getSupportedLanguages().length; i++) {
            assertNotNull(LocalizedStrings.getLocalizedString(16, i));
        }
    }
}
