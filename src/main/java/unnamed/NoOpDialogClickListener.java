/*
 * Button listener for TenPay error dialogs; it does nothing, so pressing the button only closes
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    private TenPayController owner;

    NoOpDialogClickListener(TenPayController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
