/*
 * Sends the friend request typed on an AddFriendPage to the uin that the page read from its state.
 */
package unnamed;

import android.view.View;

final class SendRequestClickListener implements View.OnClickListener {
	final AddFriendPage page;
	SendRequestClickListener(final AddFriendPage value) {
		page = value; 
	}
	@Override
	public void onClick(View view) {
		// A callback still registered under 101 means a request is in flight, so the tap is
		// ignored.
		ResultCallback last = page.getCallback(101);
		if (last == null) {
			String message = page.messageInput.getText().toString();
			// Only a message that DeviceUtil2.isValidMessage accepts is sent. The callback is
			// registered before the request, so a second tap is blocked at once.
			if (DeviceUtil2.isValidMessage(page.getContext(), message)) {
				page.callback = new SendRequestCallback(this);
				page.putCallback(101, page.callback, false);
				page.b(true);
				
				FriendRequestData requestData = new FriendRequestData();
				requestData.setMessage(message);
				AccountManager2.getInstance().sendRequest((String)page.uinStore.getExtra("uin"), requestData, page.getContext(), page.callback);
			}
		}
	}
}
