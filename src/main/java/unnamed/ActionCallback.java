/*
 * Receives a paged result and hands it, with the error code, to the adapter of the AppListPage
 * given at construction.
 */
package unnamed;

import com.nd.commplatform.userlist.AppListPage;

public final class ActionCallback extends ResultCallback {
	final AppListPage page;
	public ActionCallback(final AppListPage value) {
		page = value; 
	}
	
	public void onResult(int error, Page result) {
		AppListPage.getAdapter(page).deliverPage(this, error, result);
	}

	/**
	 * Untyped entry point that casts the data to Page, so a value of another type throws
	 * ClassCastException.
	 */
	@Override
	public void onResult(int error, Object data) {
		onResult(error, (Page)data);
	}
}
