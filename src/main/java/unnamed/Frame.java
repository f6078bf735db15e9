package unnamed;

/**
 * A frame shown by the engine and the renderer that draws it (a GameInput on Android).
 */
public class Frame {
    public SceneRenderer renderer;

    public Frame(SceneRenderer renderer) {
        this.renderer = renderer;
    }

    /** Draws on the frame's picture. */
    public Graphics getGraphics() {
        return this.renderer.getRenderData();
    }
}
