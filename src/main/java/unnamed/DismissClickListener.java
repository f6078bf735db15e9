/*
 * Cancelling rather than dismissing makes BindCancelListener fire, so confirming the success
 * dialog also goes back.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final BindCallback owner;

	DismissClickListener(BindCallback instance) {
		this.owner = instance;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
