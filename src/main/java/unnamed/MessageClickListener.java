/*
 * Opens a chat through UserInfoPanel with the UserDetailPage's user once its userInfo is loaded.
 * Earlier taps are ignored.
 */
package unnamed;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {
	final UserDetailPage page;
	MessageClickListener(final UserDetailPage value) {
		page = value; 
	}
	@Override
	public void onClick(View view) {
		if (page.userInfo != null) {
    		UserInfoPanel.openChat(page.userInfo.getUin());
		}
	}
}
