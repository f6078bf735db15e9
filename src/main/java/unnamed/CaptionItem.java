package unnamed;

/**
 * The caption of the setting that follows it on a settings page.
 */
public class CaptionItem {
    public final String text;

    public CaptionItem(String text) {
        this.text = text;
    }
}
