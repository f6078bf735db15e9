/*
 * Receives the result of the clear-accounts request started by AccountDeleteClickListener. Success
 * empties the picker list and both inputs, then closes the dialog. Any other code shows an error
 * toast and leaves the dialog open.
 */
package unnamed;

import android.content.DialogInterface;

final class AccountDeleteCallback extends ResultCallback {
	final AccountDeleteClickListener parent;
	final DialogInterface dialog;

	AccountDeleteCallback(AccountDeleteClickListener parent,
			DialogInterface dialog) {
		super();
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onResult(int code, Object retObj) {
		parent.owner.b(false);
		boolean succeeded = code == 0;
		if (succeeded) {
			parent.adapter.clear();
			parent.owner.accountInput.setText("");
			parent.owner.passwordInput.setText("");
			dialog.cancel();
		} else {
			ErrorToaster.show(this, parent.owner.getContext(), code);
		}
	}
}
