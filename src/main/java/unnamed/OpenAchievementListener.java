/*
 * Opens the app center page for the current app id, and does nothing until ProfileFrame has a
 * userInfo.
 */
package unnamed;

import android.view.View;

final class OpenAchievementListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenAchievementListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		if (outer.userInfo != null) {
			AppCenterPage.openWithAppId(String.valueOf(AccountManager2.getInstance().getAppId()));
		}
	}
}
