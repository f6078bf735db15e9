package unnamed;

/**
 * The font that the Android engine makes for a style and size (DojaSystem.createTarget).
 */
public class Texture2D extends Font {
    public Texture2D(int style, int size) {
        super(style, size);
    }
}
