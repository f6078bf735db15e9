/*
 * Receives a page of search results, rewrites the nicknames through decorateResults, then hands
 * the page and error code to the page's list controller.
 */
package unnamed;

final class StrangerSearchCallback extends ResultCallback {
	final StrangerSearchPage page;
	StrangerSearchCallback(final StrangerSearchPage value) {
		page = value; 
	}
	public void onResult(int error, Page result) {
		page.helper.deliverPage(this, error, page.decorateResults(result));
	}

	/**
	 * Casts the data to Page, so a value of another type throws ClassCastException.
	 */
	@Override
	public void onResult(int error, Object data) {
		onResult(error, (Page)data);
	}
}
