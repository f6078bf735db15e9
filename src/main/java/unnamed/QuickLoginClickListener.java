/*
 * Runs the same credential check as the login button but is bound to the random-password tip, and
 * it starts UpdatePwdRequestTask, whose success path reports a password-update event.
 */
package unnamed;

import android.view.View;

class QuickLoginClickListener implements android.view.View.OnClickListener {
	
	// 登录点击
	@Override
	public void onClick(View view) {
		String account = owner.getEditText(owner.getContentView() , 3);
		String password = owner.getEditText(owner.getContentView(),5);
		boolean isRemember = owner.isCheckBoxChecked(owner.getContentView(),6);
		if (owner.isValidCredentials(account, password)) {
			// Same field mapping as LoginClickListener: the account as name, the password as path
			// and the remember flag as hidden.
			AssetInfo mLoginRequest = new AssetInfo();
			mLoginRequest.setName(account);
			mLoginRequest.setPath(password);
			mLoginRequest.setCount(0);
			mLoginRequest.setHidden(isRemember);
			new Thread(new UpdatePwdRequestTask(this, mLoginRequest)).start();
			LoadingDialog2.show(owner.getContext(), "正在登录中...", null, 1);
		}
	}
	
	final UcidLoginViewCtrl owner;
	
	QuickLoginClickListener(UcidLoginViewCtrl ucidloginviewctrl) {
		owner = ucidloginviewctrl;
	}
}
