package unnamed;

import android.content.Context;
import android.graphics.Rect;

/**
 * The on-screen key pad laid over the game, and the part of it that the game's screen takes:
 * the top of the view, at the game's aspect.
 */
public class VirtualKeyPadView extends KeyPadView {
    public VirtualKeyPadView(Context context) {
        super(context);
    }

    /** Where the game's screen is shown in the pad's area. */
    public Rect getBounds() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int sw = Math.max(1, Screen.getWidth());
        int sh = Math.max(1, Screen.getHeight());
        int bw = Math.min(w, h * sw / sh);
        int bh = bw * sh / sw;
        return new Rect((w - bw) / 2, 0, (w - bw) / 2 + bw, bh);
    }
}
