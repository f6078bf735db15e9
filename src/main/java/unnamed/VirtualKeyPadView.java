package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * The on-screen key pad laid over the game, and the part of it that the game's screen takes:
 * the top of the view, at the game's aspect. It also holds the touch settings (base dpi, the
 * select/clear buttons, the select tap and the direction keys' limits) with the editors that
 * the settings rows show for them (OptionItemClickListener, read back by DialogHelper). A finger
 * that goes down on none of its keys is the game screen's beneath it (DojaCanvasView).
 */
public class VirtualKeyPadView extends KeyPadView {
    /** The touch settings' row titles, in row order. */
    public static String[] keyNames = {
            LocalizedStrings2.getString(46), LocalizedStrings2.getString(47), LocalizedStrings2.getString(48),
            LocalizedStrings2.getString(49), LocalizedStrings2.getString(50), LocalizedStrings2.getString(51),
            LocalizedStrings2.getString(52), LocalizedStrings2.getString(53), LocalizedStrings2.getString(54),
            LocalizedStrings2.getString(61)
    };

    /** Base dpi of the pad's regions. */
    public int radius = 160;
    /** The select/clear buttons are shown. */
    public boolean selbtEnabled = true;
    /** The direction keys' lines are drawn. */
    public boolean enabled;
    /** The select tap and the direction keys' limits. */
    public final CameraConfig stickState = new CameraConfig();

    public EditText sensitivityEdit;
    public RadioGroup modeGroup;
    public RadioGroup layoutGroup;
    public EditText xOffsetEdit;
    public EditText yOffsetEdit;
    public EditText widthEdit;
    public EditText heightEdit;
    public EditText scaleEdit;
    public CheckBox invertCheck;
    public EditText thresholdEdit;
    public EditText delayEdit;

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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean onAKey = false;
            for (KeyRegion r : this.regions) onAKey |= containsPoint(r.vertices, event.getX(), event.getY());
            if (!onAKey) return false;
        }
        return super.onTouchEvent(event);
    }
}
