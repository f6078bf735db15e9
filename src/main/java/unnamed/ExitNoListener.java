/*
 * Negative button of ConfirmDialogTask: stores 0 in the shared result slot, dismisses the dialog,
 * then counts down the latch to wake the waiting thread.
 */
package unnamed;

import android.content.DialogInterface;

class ExitNoListener implements DialogInterface.OnClickListener {
    final ConfirmDialogTask dialogTask;

    ExitNoListener(final ConfirmDialogTask dialogTask) {
        super();
        this.dialogTask = dialogTask;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.dialogTask.result[0] = 0;
        dialogInterface.dismiss();
        this.dialogTask.latch.countDown();
    }
}
