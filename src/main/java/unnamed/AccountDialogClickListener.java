/*
 * Handles a pick in the filtered history picker opened by showAccountPicker. A position past the
 * adapter's count just closes the dialog. Otherwise it may restore the saved password the same way
 * AccountChoiceClickListener does, then writes the name. Last, it looks the name up in the account
 * history: a stored password shows as eight asterisks, otherwise the field is cleared, so this
 * lookup sets the final password text.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

final class AccountDialogClickListener implements
		DialogInterface.OnClickListener {
	final AccountLoginView owner;
	final AccountListAdapter adapter;

	AccountDialogClickListener(AccountLoginView owner,
			AccountListAdapter adapter) {
		super();
		this.owner = owner;
		this.adapter = adapter;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which >= adapter.getCount()) {
			dialog.cancel();
		} else {
			String text = owner.accountInput.getText().toString();
			String targetName = adapter.getItemAt(which).toString();
			if (owner.currentAccount == null
					|| (text != null && targetName != null && targetName
							.equals(text))) {
			} else {
				String cache = owner.currentAccount.getAccountName();
				String password = owner.currentAccount.getPassword();
				boolean remembered = owner.currentAccount.isPasswordSaved();
				if (cache == null || !cache.equals(targetName) || !remembered
						|| password == null) {
					owner.passwordInput.setText(null);
				} else {
					owner.passwordInput.setText(password);
				}
			}
			EditTextHelper.hideSoftInput(owner.accountInput);

			owner.accountInput.setText(targetName);
			// Puts the cursor after the last character, for example at position 5 for a
			// five-letter name.
			owner.accountInput.setSelection(owner.accountInput.getText()
					.length());
			EditTextHelper.showSoftInput(owner.accountInput);
			AccountHistory history = AccountHistory2.getStore(owner
					.getContext());
			AccountRecord account = history.findEntry(targetName);
			if (account == null || TextUtils.isEmpty(account.getPassword())) {
				owner.passwordInput.setText("");
			} else {
				owner.passwordInput.setText("********");
			}
			dialog.cancel();
		}
	}
}
