/*
 * Background login for the random-password tip. It follows LoginRequestTask except in two places.
 * When verification is needed, it sends message 2 with an extra obj. On success it posts
 * UpdatePwdRunnable to the UI thread through Activity.runOnUiThread, so the controller's context
 * must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

class UpdatePwdRequestTask implements Runnable {
	final QuickLoginClickListener parent;

	final AssetInfo request;

	UpdatePwdRequestTask(QuickLoginClickListener paramHistoryAccountItemClickListener, AssetInfo paramLoginRequest) {
		parent = paramHistoryAccountItemClickListener;
		request = paramLoginRequest;
	}

	@Override
	public void run() {
		SdkResponse sdkResponse = LoginController.login(request);
		if (sdkResponse.getCode() == 1) {
			if (parent.owner.needVerifyCode(sdkResponse)) { // 需要校验
				Message updateMsg = Message.obtain();
				updateMsg.obj = "toUpdatePassword";
				updateMsg.what = 2;
				parent.owner.handler.sendMessage(updateMsg);
			} else {
				// 登录成功
				((Activity) parent.owner.getContext()).runOnUiThread(new UpdatePwdRunnable(this));
			}
		} else {
			AppUtil.showToast(sdkResponse.getMsg());
			// Code 101 puts the password row back to normal mode and clears the account's
			// random-password flag.
			if (sdkResponse.getCode() == 101) {// 输入账号密码帐号密码错误
				parent.owner.handler.sendEmptyMessage(4);
				// 清除变成非随机密码的输入框
				parent.owner.clearRandomPassword(request.getName());
			}
		}
		// Reached on every path, so the loading dialog always closes.
		LoadingDialog2.dismissDelayed(parent.owner.getContext());
	}
}
