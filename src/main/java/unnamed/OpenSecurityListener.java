package unnamed;

import android.view.View;

import com.nd.commplatform.d.c.LeaderboardListContent;

final class OpenSecurityListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenSecurityListener(ProfileFrame outer) {
		this.outer = outer;
	}

	/**
	 * Ignored until user info has loaded, because userInfo.getUin() is needed.
	 */
	public void onClick(View view) {
		if (outer.userInfo != null) {
			LeaderboardListContent.open(outer.userInfo.getUin(),
					AccountManager2.getInstance().getAppId());
		}
	}
}
