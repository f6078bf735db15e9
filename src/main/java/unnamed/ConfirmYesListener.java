/*
 * Positive button of ResultDialogTask: writes 1 into the shared result slot before dismissing and
 * counting down the latch, so the waiting thread reads the choice.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmYesListener implements DialogInterface.OnClickListener {
    final ResultDialogTask dialogTask;

    ConfirmYesListener(final ResultDialogTask dialogTask) {
        super();
        this.dialogTask = dialogTask;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.dialogTask.result[0] = 1;
        dialogInterface.dismiss();
        this.dialogTask.latch.countDown();
    }
}
