package unnamed;

/** The field's backdrop: its brightness level and its sideways sway. */
public class Background {
    public static Background instance = new Background();
    public float level;
    public float offsetX;
}
