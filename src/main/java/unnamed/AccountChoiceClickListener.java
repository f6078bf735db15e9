/*
 * Handles a tap in the history dialog from showAccountChoice: it puts the chosen name into the
 * account field and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Vector;

final class AccountChoiceClickListener implements
		DialogInterface.OnClickListener {
	final AccountLoginView owner;
	final Vector accounts;

	AccountChoiceClickListener(AccountLoginView owner, Vector accounts) {
		super();
		this.owner = owner;
		this.accounts = accounts;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		String text = owner.accountInput.getText().toString();
		String targetName = ((String) accounts.get(index)).toString();
		if (owner.currentAccount == null
				|| (text != null && targetName != null && targetName
						.equals(text))) {
		} else {
			String cache = owner.currentAccount.getAccountName();
			String password = owner.currentAccount.getPassword();
			boolean remembered = owner.currentAccount.isPasswordSaved();
			// This check runs only when a saved account exists and the picked name differs from
			// the typed text. The saved password is restored only if the saved account has that
			// very name and a remembered, non-null password; otherwise the field is cleared.
			if (cache == null || !cache.equals(targetName) || !remembered
					|| password == null) {
				owner.passwordInput.setText(null);
			} else {
				owner.passwordInput.setText(password);
			}
		}
		owner.accountInput.setText(targetName);
		dialog.cancel();
	}
}
