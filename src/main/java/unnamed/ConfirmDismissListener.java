/*
 * The confirm button cancels the dialog rather than dismissing it, so ConfirmCancelListener runs
 * and navigation goes back.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {

	final BindConfirmCallback owner;

	ConfirmDismissListener(BindConfirmCallback instance) {
		this.owner = instance;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
