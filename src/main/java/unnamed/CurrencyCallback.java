/*
 * Handles the reply to a balance request for an AccountBalanceContent. owner.b(false) is called
 * before any branch, so it runs on every outcome. Only on a successful, non-null result is the
 * balance stored, shown, and the recharge list loaded, so loading recharges always follows a
 * balance being available.
 */
package unnamed;

public final class CurrencyCallback  extends ResultCallback {

	final com.nd.commplatform.d.c.AccountBalanceContent owner;
	
	public CurrencyCallback(com.nd.commplatform.d.c.AccountBalanceContent page) {
		owner = page;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		onBalanceLoaded(resultCode, (CurrencyBalance) result);
	}
	
	public void onBalanceLoaded(int resultCode, CurrencyBalance ndCurrencyBalance) {
		owner.b(false);
			
		// A failure calls AccountBalanceContent.balanceFailed(owner) and shows the error; a null
		// balance on success calls it without a message.
		if (resultCode != 0) {
			com.nd.commplatform.d.c.AccountBalanceContent.balanceFailed(owner);
			ErrorToaster.show(this, owner.getContext(), resultCode);
		} else if (ndCurrencyBalance == null) {
			com.nd.commplatform.d.c.AccountBalanceContent.balanceFailed(owner);
		} else {
			// The balance is stored before showBalance and loadRecharges, so anything that reads
			// AccountBalanceContent.balance(owner), such as BalanceInfoProvider.getDetail, finds
			// it non-null.
			com.nd.commplatform.d.c.AccountBalanceContent.setBalance(owner, ndCurrencyBalance);
			
			com.nd.commplatform.d.c.AccountBalanceContent.showBalance(owner);
			com.nd.commplatform.d.c.AccountBalanceContent.loadRecharges(owner);
		}
	}
}
