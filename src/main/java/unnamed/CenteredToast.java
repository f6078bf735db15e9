package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A short notice in the middle of the screen.
 */
public final class CenteredToast {
    private CenteredToast() {
    }

    public static void showCenteredToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
