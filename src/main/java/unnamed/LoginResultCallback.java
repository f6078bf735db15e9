/*
 * Receives the saved-account login started by requestLogin; success continues to loadAccountList,
 * and any other code shows an error toast.
 */
package unnamed;

final class LoginResultCallback extends ResultCallback {
	final AccountLoginView owner;

	LoginResultCallback(AccountLoginView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResult(int code, Object retObj) {
		owner.b(false);
		boolean loginSuccess = code == 0;
		if (loginSuccess) {
			owner.loadAccountList();
		} else {
			ErrorToaster.show(this, owner.getContext(), code);
		}
	}
}
