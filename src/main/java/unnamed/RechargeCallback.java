/*
 * Handles the reply to a user-info fetch started by RechargeWebContent.showRetryOrError. Success
 * resets retryCount and loads the recharge URL with the same requestType. Failure increments
 * retryCount and goes back to showRetryOrError, which fetches again until the count reaches 2.
 */
package unnamed;

final class RechargeCallback extends ResultCallback {

	final RechargeWebContent owner;
	final int requestType;
	
	RechargeCallback(RechargeWebContent owner, int requestType) {
		super();
		this.owner = owner;
		this.requestType = requestType;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		owner.b(false);
		if (resultCode == 0) {
			owner.retryCount = 0;
			owner.loadWebUrl(requestType);
		} else {
			owner.retryCount++;
			owner.showRetryOrError(requestType);
		}
	}
}
