package unnamed;

import android.content.DialogInterface;

/** The button of the no-network alert of a game card charge: the alert and the charge's dialog close. */
final class ErrorOkClickListener implements DialogInterface.OnClickListener {
    private final PayButtonClickListener owner;
    private final ActivityDialog dialog;

    ErrorOkClickListener(PayButtonClickListener owner, ActivityDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface alert, int which) {
        alert.dismiss();
        dialog.dismiss();
    }
}
