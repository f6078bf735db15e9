package unnamed;

/**
 * An off-screen surface whose pixels can be read.
 */
public abstract class PixelBuffer extends FrameLike {
    protected PixelBuffer(int width, int height) {
        super(width, height);
    }

    /** The pixels, ARGB, rows top down. */
    public abstract int[] getPixels();
}
