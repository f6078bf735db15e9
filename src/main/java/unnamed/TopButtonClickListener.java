package unnamed;

import android.view.View;

/**
 * The login button: checks the fields, logs the account in (a masked password is the one
 * remembered for the account) and, once logged in, tells the game and closes the login page;
 * a failure shows its error.
 */
final class TopButtonClickListener implements View.OnClickListener {
	final AccountLoginView owner;

	TopButtonClickListener(AccountLoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		final String account = owner.accountInput.getText().toString().trim();
		String password = owner.passwordInput.getText().toString();
		if (!owner.validateCredentials(account, password)) {
			return;
		}
		if ("********".equals(password)) {
			AccountRecord record = AccountHistory2.getStore(owner.getContext()).findEntry(account);
			password = record == null ? "" : record.getPassword();
		}
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(int code, Object data) {
				owner.b(false);
				if (code == 0) {
					new SessionCallback(SdkFacade.getInstance(), owner.getContext(), false, account).onResult(0, null);
					EventDispatcher.close();
				} else {
					ErrorToaster.show(this, owner.getContext(), code);
				}
			}
		};
		owner.putCallback(3, callback, true);
		owner.b(true);
		AccountManager2.getInstance().loginAccount(account, password, owner.rememberCheck.isChecked(),
				owner.getContext(), callback);
	}
}
