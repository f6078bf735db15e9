package unnamed;

import android.graphics.Canvas;

/**
 * The 3D display canvas of the field: models and sprites are drawn with the current transform,
 * render state and fog, and queued draws are handed on at flush and at the end of the frame.
 * With no 3D renderer on this platform the queue only counts what was drawn.
 */
public class CanvasDisplay extends AlphaCanvas {
    public Matrix transform = new Matrix();
    public RenderState renderState;
    public Vector2 fog;
    public int queued;
    public int drawnThisFrame;

    public CanvasDisplay() {
        super(null);
    }

    public CanvasDisplay(Canvas canvas) {
        super(canvas);
    }

    public void setTransform(Matrix m) {
        transform.set(m);
    }

    public void setRenderState(RenderState state) {
        renderState = state;
    }

    public void setFog(Vector2 fog) {
        this.fog = fog;
    }

    public void draw(NativeFigureSource figure, Matrix at) {
        if (figure != null) queued++;
    }

    public void drawSprite(Sprite2 sprite, Matrix at) {
        if (sprite != null) queued++;
    }

    public void flush() {
        drawnThisFrame += queued;
        queued = 0;
    }

    public void endRender() {
        flush();
        drawnThisFrame = 0;
    }
}
