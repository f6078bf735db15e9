package unnamed;

import android.view.View;

import com.nd.commplatform.d.c.AchieveListContent;

final class OpenAccountListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenAccountListener(ProfileFrame outer) {
		this.outer = outer;
	}

	/**
	 * Ignored until user info has loaded, because userInfo.getUin() is needed.
	 */
	public void onClick(View view) {
		if (outer.userInfo != null) {
			AchieveListContent.open(outer.userInfo.getUin(),
					AccountManager2.getInstance().getAppId());
		}
	}
}
