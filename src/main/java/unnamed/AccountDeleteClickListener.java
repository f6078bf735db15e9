/*
 * Handles the picker dialog's clear button by registering an AccountDeleteCallback under key 6 and
 * calling AccountManager2.deleteAccount. The callback, not this click, closes the dialog on
 * success.
 */
package unnamed;

import android.content.DialogInterface;

final class AccountDeleteClickListener implements
		DialogInterface.OnClickListener {
	final AccountLoginView owner;
	final AccountListAdapter adapter;

	AccountDeleteClickListener(AccountLoginView owner,
			AccountListAdapter adapter) {
		super();
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AccountDeleteCallback callback = new AccountDeleteCallback(this, dialog);
		owner.putCallback(6, callback, true);
		owner.b(true);
		AccountManager2.getInstance().deleteAccount("",
				owner.getContext(), callback);
	}
}
