package unnamed;

/**
 * Encodes a part of a frame into an image format (GameEngine.findTexture).
 */
public abstract class ImageEncoderBase {
    protected int originX;
    protected int originY;
    protected final String format;

    protected ImageEncoderBase() {
        this(null);
    }

    protected ImageEncoderBase(String format) {
        this.format = format;
    }

    /** The engine's encoder of the format ("JPEG"). */
    public static ImageEncoderBase forFormat(String format) {
        return GameEngine.instance.findTexture(format);
    }

    public void setOrigin(int x, int y) {
        this.originX = x;
        this.originY = y;
    }

    public abstract DataHolder encode(Frame frame, int x, int y, int w, int h);

    public abstract void setAttribute(int key, int value);

    public abstract boolean isAttributeSupported(int attribute);
}
