/*
 * Receives a loaded Page for an ItemListView, converts it with convertPage and hands it, with the
 * error code and this callback, to the view helper's deliverPage.
 */
package unnamed;

final class ResultCallback2 extends ResultCallback {
	final ItemListView listView;

	ResultCallback2(ItemListView listView) {
		this.listView = listView;
	}
	
	public void dispatchResult(int error, Page results) {
		listView.viewHelper.deliverPage(this, error, listView.convertPage(results));
	}

	@Override
	public void onResult(int error, Object results) {
		dispatchResult(error, (Page) results);
		return;
	}

}
