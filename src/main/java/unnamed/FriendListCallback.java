/*
 * Receives a paged friend result, passes it through FriendListPage.formatUserNames, and hands it
 * with the error code to that page's adapter.
 */
package unnamed;

import com.nd.commplatform.userlist.FriendListPage;

public final class FriendListCallback extends ResultCallback {
	final FriendListPage page;
	public FriendListCallback(final FriendListPage value) {
		page = value; 
	}
	
	public void onResult(int error, Page result) {
		FriendListPage.getAdapter(page).deliverPage(this, error, FriendListPage.formatUserNames(page, result));
	}

	/**
	 * Casts the data to Page, so a value of another type throws ClassCastException.
	 */
	@Override
	public void onResult(int error, Object data) {
		onResult(error, (Page)data);
	}
}
