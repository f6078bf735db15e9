/*
 * Cancel button of the account picker; it cancels the dialog and leaves the form untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final AccountLoginView owner;

	DialogCancelListener(AccountLoginView owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
