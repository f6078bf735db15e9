/*
 * When the profile has a uin, a click posts a FriendSearchContent filter state with flags true and
 * false; otherwise it does nothing.
 */
package unnamed;

import com.nd.commplatform.userlist.FriendSearchContent;

import android.view.View;

final class ProfilePrivacyClickListener implements View.OnClickListener {
	final UserProfileContent owner;

	ProfilePrivacyClickListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.uin != null) {
			FriendSearchContent.postFilterState(true, false);
		}
	}
}
