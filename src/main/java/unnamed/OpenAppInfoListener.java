/*
 * Banner click handler: opens recharge for the current app id, and is ignored while ProfileFrame's
 * userInfo is still null.
 */
package unnamed;

import android.view.View;

final class OpenAppInfoListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenAppInfoListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		if (outer.userInfo != null) {
			RechargeLauncher.openRechargeByKey(AccountManager2.getInstance().getAppId());
		}
	}
}
