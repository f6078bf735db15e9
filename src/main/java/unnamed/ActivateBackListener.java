/*
 * Handles the activation dialog's cancel button. It first clears the owner's submitting flag. If
 * the owner is already activated, it closes the dialog. Otherwise it swaps from the form layout
 * back to the first layout.
 */
package unnamed;

import android.view.View;

final class ActivateBackListener implements View.OnClickListener {
    private ActivationDialogBase owner;
    private final ActivityDialog dialog;
    private final View activeLayout1;
    private final View activeLayout2;

    ActivateBackListener(ActivationDialogBase activationDialogBase, ActivityDialog activityDialog, View view, View view2) {
        this.owner = activationDialogBase;
        this.dialog = activityDialog;
        this.activeLayout1 = view;
        this.activeLayout2 = view2;
    }

    @Override
    public final void onClick(View view) {
        // Cleared before the branch, so a later submit click is accepted again whichever way this
        // returns.
        this.owner.submitting = false;
        if (this.owner.activated) {
            this.dialog.dismiss();
            return;
        }
        this.activeLayout1.setVisibility(View.VISIBLE);
        this.activeLayout2.setVisibility(View.GONE);
    }
}
