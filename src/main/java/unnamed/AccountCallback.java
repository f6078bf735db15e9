/*
 * Handles the reply to a request for a page of account records for an AccountBalanceContent. The
 * page is always handed to the adapter first; the "no recharges" view is then shown only when the
 * request succeeded, a page came back and its total count is 0.
 */
package unnamed;

public final class AccountCallback extends ResultCallback {

	final com.nd.commplatform.d.c.AccountBalanceContent owner;
	
	public AccountCallback(com.nd.commplatform.d.c.AccountBalanceContent page) {
		super();
		owner = page;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		onAccountLoaded(resultCode, (Page) result);
	}

	public void onAccountLoaded(int resultCode, Page page) {
		com.nd.commplatform.d.c.AccountBalanceContent.adapter(owner).deliverPage(this, resultCode, page);
		
		boolean noData = resultCode == 0
				&& page != null
				&& page.getTotalCount() == 0;
		com.nd.commplatform.d.c.AccountBalanceContent.showNoRecharges(owner, noData);
	}
}
