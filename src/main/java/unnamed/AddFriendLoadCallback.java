/*
 * Loads one page for AddFriendListContent: stamps the owner's identity on the items, translates
 * them and delivers them to owner.loader under reqId.
 */
package unnamed;


final class AddFriendLoadCallback extends ResultCallback {
	final AddFriendListContent owner;

	AddFriendLoadCallback(final AddFriendListContent owner) {
		this.owner = owner;
	}

	public void onLoaded(final int reqId, final Page data) {
		owner.fillUserNames(data);
		Page objList = MessageTranslator.translateList(
				data, owner.listView.getContext());
		owner.loader.deliverPage(this, reqId, objList);
	}
	
	@Override
	public void onResult(final int reqId, final Object data) {
		onLoaded(reqId, (Page) data);
	}
}
