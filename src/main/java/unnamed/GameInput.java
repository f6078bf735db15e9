package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;

/**
 * The Android side of a game screen (GameEngine.createScene): the view it is drawn in, the
 * on-screen key pad, and the state of the game's keys (a bit per key, see keyStateMap).
 */
public class GameInput extends SceneRenderer {
    /** Android key codes to the game's key numbers (0-9 digits, 10 *, 11 #, 16-19 left, up, right, down, 20 select, 21-22 soft keys, 23 back). */
    public static final HashMap<Integer, Integer> keyStateMap = new HashMap<>();

    static {
        for (int i = 0; i <= 9; i++) keyStateMap.put(KeyEvent.KEYCODE_0 + i, i);
        keyStateMap.put(KeyEvent.KEYCODE_STAR, 10);
        keyStateMap.put(KeyEvent.KEYCODE_POUND, 11);
        keyStateMap.put(KeyEvent.KEYCODE_DPAD_LEFT, 16);
        keyStateMap.put(KeyEvent.KEYCODE_DPAD_UP, 17);
        keyStateMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, 18);
        keyStateMap.put(KeyEvent.KEYCODE_DPAD_DOWN, 19);
        keyStateMap.put(KeyEvent.KEYCODE_DPAD_CENTER, 20);
        keyStateMap.put(KeyEvent.KEYCODE_ENTER, 20);
        keyStateMap.put(KeyEvent.KEYCODE_A, 21);
        keyStateMap.put(KeyEvent.KEYCODE_S, 22);
        keyStateMap.put(KeyEvent.KEYCODE_BACK, 23);
    }

    public final DojaCanvasView canvas;
    /** The view that key events are sent to. */
    public final View keyTarget;
    public final KeyPadView keyPad;
    protected ComponentHost content;
    private int keyState;
    private int pressed;

    public GameInput(Activity activity) {
        this.canvas = new DojaCanvasView(activity, this);
        this.keyTarget = this.canvas;
        this.keyPad = new VirtualKeyPadView(activity);
    }

    @Override
    public void setContent(ComponentHost host) {
        this.content = host;
    }

    /** A key went down or up; false for keys the game has no number for. */
    boolean keyChanged(int keyCode, boolean down) {
        Integer key = keyStateMap.get(keyCode);
        if (key == null) return false;
        synchronized (this) {
            this.keyState = KeyStateUtil.setBit(this.keyState, key, down);
            if (down) this.pressed = KeyStateUtil.setBit(this.pressed, key, true);
        }
        return true;
    }

    /** Presses and releases the game's key (a number of keyStateMap). */
    public synchronized void pressKey(int key) {
        this.pressed = KeyStateUtil.setBit(this.pressed, key, true);
    }

    /** The keys held now, and those pressed since the last call. */
    public synchronized int getKeypadState() {
        int state = this.keyState | this.pressed | this.keyPad.getKeyState();
        this.pressed = 0;
        return state;
    }

    @Override
    public void setLabel(int index, String text) {
        if (this.content != null) this.content.setSoftLabel(index, text);
    }

    @Override
    public Graphics getRenderData() {
        return this.canvas.getCanvas();
    }

    @Override
    public int getWidth() {
        return this.canvas.getFrame().getWidth();
    }

    @Override
    public int getHeight() {
        return this.canvas.getFrame().getHeight();
    }

    /** The screen as drawn. */
    public Bitmap getBitmap() {
        return this.canvas.getFrame();
    }

    /** Shows what was drawn since the last frame. */
    public void flush() {
        this.canvas.getCanvas().flush();
        this.canvas.postInvalidate();
    }
}
