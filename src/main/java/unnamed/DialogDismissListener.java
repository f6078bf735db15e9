/*
 * Cancel button of the history choice dialog; cancelling the dialog is its only effect, and the
 * inputs stay unchanged.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final AccountLoginView owner;

	DialogDismissListener(AccountLoginView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
