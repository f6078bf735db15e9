package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A notice of the pay client that cannot be cancelled, with one button.
 */
public final class AlertDialogHelper {
    private final Activity activity;
    private final String messageName;
    private final DialogInterface.OnClickListener listener;

    public AlertDialogHelper(Activity activity, String messageName, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.messageName = messageName;
        this.listener = listener;
    }

    public final void show4() {
        new AlertDialog.Builder(activity)
                .setTitle(PayResources.getString("selrovan_pay_client_title"))
                .setIcon(PayResources.getDrawable("selrovan_pay_title_icon"))
                .setMessage(PayResources.getString(messageName))
                .setCancelable(false)
                .setNegativeButton(PayResources.getString("selrovan_pay_btn_sure"), listener)
                .show();
    }
}
