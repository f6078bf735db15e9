package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * A dialog without title over the pay screen, holding the view that it is given.
 */
public final class ActivityDialog extends Dialog {
    public ActivityDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
