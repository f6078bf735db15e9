/*
 * Rank row click handler: opens the app center page for the current app id, but only once userInfo
 * has loaded.
 */
package unnamed;

import android.view.View;

final class OpenRankListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenRankListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		if (outer.userInfo != null) {
			AppCenterPage.openWithAppId(String.valueOf(AccountManager2.getInstance().getAppId()));
		}
	}
}
