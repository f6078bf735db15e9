package unnamed;

/**
 * What the engine's display shows (ContentHolder.setContent): a screen with its input host
 * and its two soft-key labels.
 */
public class ComponentHost {
    /** The input host of the screen (a GameInput on Android). */
    public Object input;
    protected final String[] softLabels = {"", ""};

    public void setSoftLabel(int index, String text) {
        this.softLabels[index] = text == null ? "" : text;
    }

    public String getSoftLabel(int index) {
        return this.softLabels[index];
    }
}
