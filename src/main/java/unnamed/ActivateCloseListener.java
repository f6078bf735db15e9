/*
 * Handles the back button. It always dismisses the dialog, and it reports payment success to the
 * owning activity only when the owner's closable flag is set.
 */
package unnamed;

import android.view.View;

final class ActivateCloseListener implements View.OnClickListener {
    private ActivationDialogBase owner;
    private final ActivityDialog dialog;

    ActivateCloseListener(ActivationDialogBase activationDialogBase, ActivityDialog activityDialog) {
        this.owner = activationDialogBase;
        this.dialog = activityDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.owner.closable) {
            this.owner.activity.onPaySuccess();
        }
    }
}
