/*
 * Opens a chat through AppListPage with the uin and nickname of the user that a UserDetailPage
 * shows. Taps do nothing until that page's userInfo has been loaded.
 */
package unnamed;

import com.nd.commplatform.userlist.AppListPage;

import android.view.View;

final class ContactClickListener implements View.OnClickListener {
	final UserDetailPage page;
	ContactClickListener(final UserDetailPage value) {
		page = value; 
	}
	@Override
	public void onClick(View view) {
		if (page.userInfo != null) {
			AppListPage.openChat(page.userInfo.getUin(), page.userInfo.getNickName());
		}
	}
}
