/*
 * Background login for the login button. It sends the request through LoginController. On code 1
 * it either has the handler report a verify-code event or finishes the activity. On any other code
 * it shows the server message, and on 101 it restores the normal password row and clears the
 * account's random-password flag.
 */
package unnamed;

// 登录请求处理
class LoginRequestTask implements Runnable {

	@Override
	public void run() {
		SdkResponse sdkResponse = LoginController.login(request);
		if (sdkResponse.getCode() == 1) {
			if (parent.owner.needVerifyCode(sdkResponse)) { //需要校验
				parent.owner.handler.sendEmptyMessage(2);
			} else {
				// 登录成功
				parent.owner.finishActivity();
			}
		} else {
			AppUtil.showToast(sdkResponse.getMsg());
			if (sdkResponse.getCode() == 101) {// 输入账号密码帐号密码错误
				parent.owner.handler.sendEmptyMessage(4);
				// 清除变成非随机密码的输入框
				parent.owner.clearRandomPassword(request.getName());
			}
		}
		// Reached on every path, so the loading dialog always closes.
		LoadingDialog2.dismissDelayed(parent.owner.getContext());
	}

	final LoginClickListener parent;

	final AssetInfo request;

	LoginRequestTask(LoginClickListener paramHistoryAccountItemClickListener,
			AssetInfo paramLoginRequest) {
		parent = paramHistoryAccountItemClickListener;
		request = paramLoginRequest;
	}
}
