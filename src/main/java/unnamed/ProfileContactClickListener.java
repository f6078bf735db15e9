/*
 * When the profile has a uin, a click opens a chat with it, passing the name or "" when the name
 * is null.
 */
package unnamed;

import com.nd.commplatform.userlist.AppListPage;

import android.view.View;

final class ProfileContactClickListener implements View.OnClickListener {
	final UserProfileContent owner;

	ProfileContactClickListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.uin != null) {
			String name = owner.name;
			name = name == null ? "" : name;
			AppListPage.openChat(owner.uin, name);
		}
	}
}
