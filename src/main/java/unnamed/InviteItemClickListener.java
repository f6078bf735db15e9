/*
 * Handles a tap on an invite row. The row's tag holds the AccountAvatar that InviteListCallback
 * set, and a row without a tag does nothing.
 */
package unnamed;

import android.view.View;

final class InviteItemClickListener implements View.OnClickListener {
	final InviteListCallback listCallback;

	InviteItemClickListener(InviteListCallback listCallback) {
		this.listCallback = listCallback;
	}

	public void onClick(View item) {
		AccountAvatar user = (AccountAvatar) item.getTag();
		if (user != null) {
			InviteLauncher.openPlatformFriends(this.listCallback.owner,
					user);
		}
	}
}
