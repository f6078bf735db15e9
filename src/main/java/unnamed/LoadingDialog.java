package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows a non-cancelable progress dialog with the given message as soon as it is constructed. It
 * dismisses the dialog when a result or cancel arrives through the callback interface. A null
 * activity leaves both fields null, so later calls do nothing. A finishing activity gets the
 * dialog created but not shown.
 */
public class LoadingDialog implements PayCallback2 {
    private Activity activity;
    private ProgressDialog progressDialog;

    public LoadingDialog(Activity activity, String message) {
        if (activity != null) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(message);
            if (!this.activity.isFinishing()) {
                this.progressDialog.show();
            }
        }
    }

    @Override
    public final void onCancel() {
        if (this.activity != null && !this.activity.isFinishing()) {
            dismissDialog();
        }
    }

    /**
     * Not final, so subclasses can override it; they must call super to keep the dismissal.
     */
    @Override
    public void onResult(BaseResponse baseResponse) {
        if (this.activity != null && !this.activity.isFinishing()) {
            dismissDialog();
        }
    }

    public final void dismissDialog() {
        // The isShowing check leaves alone a dialog that was never shown or was already dismissed.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
