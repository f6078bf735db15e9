/*
 * Reports the register tap as a login-page event and logs a page-enter stat.
 */
package unnamed;

import android.view.View;

class RegisterClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view) {
		owner.reportEvent("register", "login", 1, "登录");
		SdkLogger.logStat("page.user.register", "enter", "");
	}

	final UcidLoginViewCtrl owner;

	RegisterClickListener(UcidLoginViewCtrl ucidloginviewctrl) {
		owner = ucidloginviewctrl;
	}
}
