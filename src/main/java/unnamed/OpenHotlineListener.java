/*
 * Hotline row click handler: opens the friend picker with a null description and the current app
 * id, without waiting for userInfo.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.d.c.InviteFriendPickContent;

final class OpenHotlineListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenHotlineListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		InviteFriendPickContent.open((String) null, AccountManager2.getInstance().getAppId());
	}
}
