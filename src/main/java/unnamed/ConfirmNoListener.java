/*
 * Negative button of ResultDialogTask: writes 2 into the shared result slot before dismissing and
 * counting down the latch, so the waiting thread reads the choice.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmNoListener implements DialogInterface.OnClickListener {
    final ResultDialogTask dialogTask;

    ConfirmNoListener(final ResultDialogTask dialogTask) {
        super();
        this.dialogTask = dialogTask;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.dialogTask.result[0] = 2;
        dialogInterface.dismiss();
        this.dialogTask.latch.countDown();
    }
}
