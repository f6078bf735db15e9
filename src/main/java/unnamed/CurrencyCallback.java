package unnamed;

public final class CurrencyCallback  extends ResultCallback {

	final com.nd.commplatform.d.c.du owner;
	
	public CurrencyCallback(com.nd.commplatform.d.c.du bd) {
		owner = bd;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		onBalanceLoaded(resultCode, (CurrencyBalance) result);
	}
	
	public void onBalanceLoaded(int resultCode, CurrencyBalance ndCurrencyBalance) {
		owner.b(false);
			
		// A failure calls du.a(owner) and shows the error; a null balance on success calls it
		// without a message.
		if (resultCode != 0) {
			com.nd.commplatform.d.c.du.a(owner);
			ErrorToaster.show(this, owner.getContext(), resultCode);
		} else if (ndCurrencyBalance == null) {
			com.nd.commplatform.d.c.du.a(owner);
		} else {
			com.nd.commplatform.d.c.du.a(owner, ndCurrencyBalance);
			
			com.nd.commplatform.d.c.du.b(owner);
			com.nd.commplatform.d.c.du.c(owner);
		}
	}
}
