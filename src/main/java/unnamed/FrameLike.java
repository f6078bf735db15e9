package unnamed;

/**
 * An off-screen surface of the engine (GameEngine.createPlaceholder) of a size.
 */
public class FrameLike {
    public final int width;
    public final int height;

    public FrameLike(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
