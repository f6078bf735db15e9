package unnamed;

/**
 * A heading line of a settings page.
 */
public class HeaderItem {
    public final String text;

    public HeaderItem(String text) {
        this.text = text;
    }
}
