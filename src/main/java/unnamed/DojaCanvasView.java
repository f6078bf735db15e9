package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * The view the game's screen is drawn in: the engine draws on its frame bitmap through
 * getCanvas, and the view shows the frame stretched over itself. Keys go to the screen's input,
 * each finger's touches to Pointer at the place of the frame it is on.
 */
public class DojaCanvasView extends View {
    final GameInput input;
    private Bitmap frame;
    private Canvas2 canvas;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final PointerAccessor fingers = new MotionEventDelegate();

    public DojaCanvasView(Context context, GameInput input) {
        super(context);
        this.input = input;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** The engine's drawing surface, made at the engine's screen size on first use. */
    public synchronized Canvas2 getCanvas() {
        if (this.canvas == null) {
            int w = Math.max(1, Screen.getWidth());
            int h = Math.max(1, Screen.getHeight());
            this.frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.canvas = new CanvasDisplay(new Canvas(this.frame));
            this.canvas.setSize(w, h);
        }
        return this.canvas;
    }

    /** The frame as drawn so far. */
    public synchronized Bitmap getFrame() {
        getCanvas();
        return this.frame;
    }

    @Override
    protected void onDraw(Canvas c) {
        Bitmap b;
        synchronized (this) {
            b = this.frame;
        }
        if (b != null) c.drawBitmap(b, null, new Rect(0, 0, getWidth(), getHeight()), this.paint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.input.keyChanged(keyCode, true) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.input.keyChanged(keyCode, false) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int kind = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ? Pointer.DOWN
                : action == MotionEvent.ACTION_MOVE ? Pointer.MOVE : Pointer.UP;
        Bitmap b = getFrame();
        for (int i = 0; i < event.getPointerCount(); i++) {
            // a move or a cancel is every finger's, a finger going down or up the one it names
            if (kind == Pointer.MOVE || action == MotionEvent.ACTION_CANCEL || i == event.getActionIndex()) {
                Pointer.touch(this.fingers.getPointerId(event, i), kind,
                        (int) (this.fingers.getX(event, i) * b.getWidth() / getWidth()),
                        (int) (this.fingers.getY(event, i) * b.getHeight() / getHeight()));
            }
        }
        return true;
    }
}
