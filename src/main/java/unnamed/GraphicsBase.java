package unnamed;

/**
 * The 3D drawing of a canvas view: the projection and model-view transforms in state, and
 * the drawing of textures and figures that a renderer does.
 */
public abstract class GraphicsBase {
    /** The transforms that figures are drawn with. */
    public static class State {
        public final Matrix projection = new Matrix();
        public final Matrix modelView = new Matrix();
    }

    protected final DojaCanvasView canvas;
    protected final State state = new State();

    protected GraphicsBase(DojaCanvasView canvas) {
        this.canvas = canvas;
    }

    protected abstract void renderTexture(int texture, int layer, float[] matrix,
            int sx, int sy, int sw, int sh, int x, float z, int y, int w, int h);

    protected abstract void renderObject(NativeFigureSource object, Matrix matrix);
}
