/*
 * Handles the login button: it reads the account, the password and the remember box by id, checks
 * them, then runs LoginRequestTask on a new thread and shows a loading dialog that the task
 * dismisses.
 */
package unnamed;

import android.view.View;

class LoginClickListener implements android.view.View.OnClickListener {
	
	// 登录点击
	@Override
	public void onClick(View view) {
		String account = owner.getEditText(owner.getContentView() , 3);
		String password = owner.getEditText(owner.getContentView(),5);
		boolean isRemember = owner.isCheckBoxChecked(owner.getContentView(),6);

		if (owner.isValidCredentials(account, password)) {
			// The request carries the account as name, the password as path and the remember flag
			// as hidden.
			AssetInfo mLoginRequest = new AssetInfo();
			mLoginRequest.setName(account);
			mLoginRequest.setPath(password);
			mLoginRequest.setCount(0);
			mLoginRequest.setHidden(isRemember);
			new Thread(new LoginRequestTask(this, mLoginRequest)).start();
			LoadingDialog2.show(owner.getContext(), "正在登录中...", null, 1);
		}
	}

	final UcidLoginViewCtrl owner;

	LoginClickListener(UcidLoginViewCtrl ucidloginviewctrl) {
		owner = ucidloginviewctrl;
	}
}
