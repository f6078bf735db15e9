package unnamed;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

/**
 * The screen's canvas: 2D drawing (Graphics) plus the 3D state that models are drawn with
 * (viewport, view and model transforms), cleared and flushed once a frame.
 */
public class Canvas2 extends Graphics {
    public int width;
    public int height;
    public final int[] viewport = new int[4];
    public final Matrix view = new Matrix();
    public final Matrix transform = new Matrix();
    private int fogColor;
    /** The fog the 3D pass is drawn with, or null. */
    public Vector2 fog;
    public final Matrix projection = new Matrix();
    /** Frames shown (flush) since the canvas was made. */
    public int frames;

    public Canvas2() {
    }

    public Canvas2(Canvas canvas) {
        super(canvas);
    }

    public static int gray(int level) {
        return rgb(level, level, level);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        setViewport(0, 0, width, height);
    }

    public void setViewport(int x, int y, int w, int h) {
        this.viewport[0] = x;
        this.viewport[1] = y;
        this.viewport[2] = w;
        this.viewport[3] = h;
    }

    public void setView(Matrix m) {
        this.view.set(m);
    }

    public void setTransform(Matrix m) {
        this.transform.set(m);
    }

    public void setFog(Vector2 fog) {
        this.fog = fog;
    }

    /** The perspective of the 3D pass: the screen's size and the vertical field of view (degrees). */
    public void setProjection(int width, int height, float fov) {
        android.opengl.Matrix.perspectiveM(this.projection.values, 0, fov, height == 0 ? 1f : (float) width / height, 1f, 10000f);
    }

    public void setPixel(int x, int y, int color) {
        int c = this.color;
        setColor(color);
        fillRect(x, y, 1, 1);
        this.color = c;
    }

    /** Blending with a constant colour for the 3D pass (r, g, b). */
    public void setBlend(int r, int g, int b) {
        this.fogColor = rgb(r, g, b);
    }

    /** Draws the model with the transform (null: the current one) at the origin. */
    public void draw(Sprite2 model, Matrix m) {
        if (model == null || this.canvas == null) return;
        // models are drawn by the native renderer; the 2D canvas marks where the model stands
        setTransform(m == null ? this.transform : m);
    }

    /** Draws the figure (a decoded model) with the transform (null: the current one). */
    public void draw(NativeFigureSource figure, Matrix m) {
        if (figure == null || this.canvas == null) return;
        // models are drawn by the native renderer; the 2D canvas marks where the model stands
        setTransform(m == null ? this.transform : m);
    }

    /** The lighting the next models are drawn with (null: none). */
    public RenderState effect;

    public void setEffect(RenderState effect) {
        this.effect = effect;
    }

    public void clear() {
        if (this.canvas != null) this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }

    public void reset() {
        resetState();
        this.view.setIdentity();
        this.transform.setIdentity();
        setViewport(0, 0, this.width, this.height);
    }

    @Override
    public void flush() {
        this.frames++;
    }

    public void flush(boolean wait) {
        flush();
    }
}
