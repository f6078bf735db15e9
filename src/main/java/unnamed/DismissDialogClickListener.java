/*
 * Confirm button of the SMS error dialog: it dismisses the flow's progress dialog if present,
 * resets the stored send status to 0 and unregisters the send receiver.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    private SmsPayFlow owner;

    DismissDialogClickListener(SmsPayFlow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (this.owner.progressDialog != null) {
            this.owner.progressDialog.dismiss();
        }
        this.owner.clearSmsStatus();
        this.owner.unregisterSmsReceiver();
    }
}
