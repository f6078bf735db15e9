package unnamed;

/**
 * What the engine makes for a font style and size (GameEngine.createTarget): the font that
 * text is measured and drawn with.
 */
public abstract class FontMetrics {
    public abstract int getHeight();

    public abstract int getAscent();

    public abstract int stringWidth(String s);
}
