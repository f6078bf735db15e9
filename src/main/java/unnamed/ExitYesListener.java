/*
 * Positive button of ConfirmDialogTask: passes the activity's platform URL as a one-element
 * argument array with count 1 to GameEngine.instance.handleArgs, then dismisses and counts down
 * the latch. It leaves the result slot untouched.
 */
package unnamed;

import android.content.DialogInterface;

class ExitYesListener implements DialogInterface.OnClickListener {
    final ConfirmDialogTask dialogTask;

    ExitYesListener(final ConfirmDialogTask dialogTask) {
        super();
        this.dialogTask = dialogTask;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        String[] args = {this.dialogTask.bootActivity.getPlatformUrl()};
        GameEngine.instance.handleArgs(1, args);
        dialogInterface.dismiss();
        this.dialogTask.latch.countDown();
    }
}
