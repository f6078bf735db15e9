/*
 * Reports the forget-password tap as a login-page event and logs a page-enter stat; no view state
 * changes.
 */
package unnamed;

import android.view.View;

// 忘记密码
class ForgetPwdClickListener implements android.view.View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		owner.reportEvent("forget_pwd", "login", 1, "登录");
		SdkLogger.logStat("page.user.forgetPassword", "enter", "");
	}
	
	final UcidLoginViewCtrl owner;
	
	ForgetPwdClickListener(UcidLoginViewCtrl ucidloginviewctrl) {
		owner = ucidloginviewctrl;
	}
}
