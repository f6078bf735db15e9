package unnamed;

import android.graphics.Canvas;

/** A canvas whose drawing is clipped to a rectangle (the battle frame). */
public class ClipGraphics extends Canvas2 {
    public ClipGraphics() {
    }

    public ClipGraphics(Canvas canvas) {
        super(canvas);
    }
}
