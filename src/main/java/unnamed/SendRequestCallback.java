/*
 * Finishes a friend request sent from AddFriendPage.
 */
package unnamed;

final class SendRequestCallback extends ResultCallback {
	final SendRequestClickListener clickListener;
	SendRequestCallback(final SendRequestClickListener value) {
		clickListener = value;
	}
	@Override
	public void onResult(int error, Object o) {
		// Removing the registration under 101 lets the next tap send again, because
		// SendRequestClickListener sends only when no callback is registered there.
		clickListener.page.removeCallback(101);
		clickListener.page.b(false);
		
		// On success it shows add_friend_sent and flushes the dispatcher. Any non-zero code shows
		// the error toast.
		if (error == 0) {
			ErrorToaster.show(clickListener.page.getContext(), StringRes.add_friend_sent);
			EventDispatcher.flush();
		} else {
			ErrorToaster.show(this, clickListener.page.getContext(), error);
		}
	}
}
