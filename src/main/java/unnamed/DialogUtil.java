package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

/**
 * The Alipay demo's notices and progress.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    public static void showAlert(Activity activity, String title, String message, int iconId) {
        new AlertDialog.Builder(activity).setTitle(title).setIcon(iconId).setMessage(message)
                .setPositiveButton(PayResources.getString("selrovan_pay_btn_sure"), null).show();
    }

    public static ProgressDialog showProgress(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
