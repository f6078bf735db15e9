package unnamed;

import android.app.Activity;
import android.os.Bundle;

import cn.brivalio.middleware.util.BrivaLioApplication;

class LoginCallback implements LoginResultListener {
	final SdkActionHandler owner;

	LoginCallback(SdkActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginResult(int code) {

		Long userId = 0L;
		boolean loggedIn = true;

		owner.extras = owner.intent.getExtras();
		if (owner.extras == null) {
			owner.extras = new Bundle();
		}
		if (code == 0) {
			String username = LoginState.getInstance().getUsername();
			String password = LoginState.getInstance().getPassword();
			try {
				userId = ApiClient.loginByTid(username, password);
			} catch (Exception e) {
				e.printStackTrace();
				loggedIn = false;
			}

			owner.extras.putString("ticket", ApiClient.getTicket());
			owner.extras.putString("userid", String.valueOf(userId));

			owner.extras.putInt("code", loggedIn ? 1 : 0);

		} else if (code == -12) {

			owner.extras.putInt("code", 1000);

		} else {
			owner.extras.putInt("code", 0);

		}

		owner.intent.putExtras(owner.extras);
		((Activity) owner.context).setResult(Activity.RESULT_OK, owner.intent);
		BrivaLioApplication.getInstance().postDelayedTask();
	}
}
