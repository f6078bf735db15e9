package unnamed;

import android.graphics.Canvas;

/** A canvas drawn into between beginFrame and endFrame and then shown. */
public class OffscreenCanvas extends Canvas2 {
    public int frames;
    public boolean inFrame;

    public OffscreenCanvas() {
    }

    public OffscreenCanvas(Canvas canvas) {
        super(canvas);
    }

    public void beginFrame() {
        inFrame = true;
    }

    public void endFrame() {
        if (inFrame) frames++;
        inFrame = false;
    }
}
