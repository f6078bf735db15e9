/*
 * Reports the old-account link tap as a login-page event and logs a page-enter stat.
 */
package unnamed;

import android.view.View;

class OldAccountClickListener implements android.view.View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		owner.reportEvent("login_game", "login", 1, "登录");
		SdkLogger.logStat("page.user.oldAccountLogin", "enter", "");
	}
	
	final UcidLoginViewCtrl owner;
	
	OldAccountClickListener(UcidLoginViewCtrl ucidloginviewctrl) {
		owner = ucidloginviewctrl;
	}
}
