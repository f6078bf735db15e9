/*
 * Handles the reply to a nickname change for an AccountBalanceContent. owner.b(false) runs on
 * every result. Failures are shown through ErrorToaster, and only a non-empty name on success is
 * passed to nicknameChanged; a null or empty name on success does nothing.
 */
package unnamed;

public final class NameCallback extends ResultCallback {

	final com.nd.commplatform.d.c.AccountBalanceContent owner;
	
	public NameCallback(com.nd.commplatform.d.c.AccountBalanceContent page) {
		super();
		owner = page;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		onNameSaved(resultCode, (String) result);
	}

	public void onNameSaved(int resultCode, String nickName) {
		owner.b(false);
			
		if (resultCode != 0) {
			ErrorToaster.show(this, owner.getContext(), resultCode);
		} else if (nickName != null && nickName.length() != 0) {
			com.nd.commplatform.d.c.AccountBalanceContent.nicknameChanged(owner, nickName);
		}
	}
}
