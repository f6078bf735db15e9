/*
 * Cancel button of the SMS confirmation dialog: it closes that dialog and the progress dialog,
 * then resets the stored send status to 0.
 */
package unnamed;

import android.view.View;

final class SmsCancelClickListener implements View.OnClickListener {
    private final ActivityDialog dialog;
    private SmsPayFlow owner;

    SmsCancelClickListener(SmsPayFlow owner, ActivityDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.owner.progressDialog != null) {
            this.owner.progressDialog.dismiss();
        }
        this.owner.clearSmsStatus();
    }
}
