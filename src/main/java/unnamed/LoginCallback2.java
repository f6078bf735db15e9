/*
 * Handles the login result from SdkFacade2. On code 0 or -600 it trades the SDK user id for a
 * backend session through UserInfoApi.loginWithTicket and stores the ticket, the user id and code
 * 1 in the bridge's bundle and intent. It sets RESULT_OK on the activity only when asked to. Any
 * other code leaves the result alone, and every path ends by posting the delayed task.
 */
package unnamed;

import android.app.Activity;

import cn.brivalio.middleware.util.BrivaLioApplication;

class LoginCallback2 implements ResultCallback3 {
	final UcSdkBridge bridge;
	/**
	 * Set from the forceLogin argument of UcSdkBridge.login. The bundle written below is the one
	 * handleAction prepared, so handleAction must have run first.
	 */
	private final boolean setResultOnSuccess;

	LoginCallback2(UcSdkBridge bridge,
			boolean setResultOnSuccess) {
		this.bridge = bridge;
		this.setResultOnSuccess = setResultOnSuccess;
	}
	
	@Override
	public void onResult(int code, Object arg1) {
		onLoginFinished(code, (String) arg1);
	}

	public void onLoginFinished(int code, String message) {
		if ((code == 0) || (code == -600)) {
			String userId = SdkFacade2.getInstance()
					.getUserId();
			try {
				Long brivalioUserId = UcSdkBridge.userInfoApi
						.loginWithTicket(userId);
				
				this.bridge.bundle.putString("ticket", ApiClient.getTicket());
				this.bridge.bundle.putString("userid",
						String.valueOf(brivalioUserId));
				this.bridge.bundle.putInt("code", 1);
				this.bridge.intent.putExtras(this.bridge.bundle);
				if (this.setResultOnSuccess)
					((Activity) this.bridge.context).setResult(Activity.RESULT_OK,
							this.bridge.intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		BrivaLioApplication.getInstance().postDelayedTask();
	}
}
