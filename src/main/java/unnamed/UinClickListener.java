/*
 * Sends a friend request through AddFriendPage.sendFriendRequest for the uin that a UserDetailPage
 * read from its state. Does nothing while that uin is null.
 */
package unnamed;

import android.view.View;

final class UinClickListener implements View.OnClickListener {
	final UserDetailPage page;
	UinClickListener(final UserDetailPage value) {
		page = value; 
	}
	@Override
	public void onClick(View view) {
		if (page.uin != null) {
        	AddFriendPage.sendFriendRequest(page.uin);
		}
	}
}
