/*
 * Loads one page for StrangerListContent: fills friend data into the items, translates them and
 * delivers them to owner.loader under reqId.
 */
package unnamed;


final class StrangerListLoadCallback extends ResultCallback {
	final StrangerListContent owner;

	StrangerListLoadCallback(final StrangerListContent owner) {
		this.owner = owner;
	}

	public void onLoaded(final int reqId, final Page data) {
		StrangerListContent.fillUserNames(data);
		Page objList = MessageTranslator.translateList(
				data, owner.listView.getContext());
		owner.loader.deliverPage(this, reqId, objList);
	}
	
	@Override
	public void onResult(final int reqId, final Object data) {
		onLoaded(reqId, (Page) data);
	}
}
