/*
 * Service row click handler: opens the friend picker with no description for the current app id,
 * whether or not userInfo has loaded.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.d.c.InviteFriendPickContent;

final class OpenServiceListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenServiceListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		InviteFriendPickContent.open((String) null, AccountManager2.getInstance().getAppId());
	}
}
