/*
 * Maps the user-center result to an activity result. 0 gives code 1 and -11 gives code 1003, both
 * with RESULT_OK on the bridge's activity. Other codes set nothing, and the delayed task is posted
 * either way.
 */
package unnamed;

import android.app.Activity;

import cn.brivalio.middleware.util.BrivaLioApplication;

class UserCenterCallback implements ResultCallback3 {
	final UcSdkBridge bridge;

	UserCenterCallback(UcSdkBridge  bridge) {
		this.bridge = bridge;
	}
	
	@Override
	public void onResult(int code, Object arg1) {
		onUserCenterResult(code, (String) arg1);
	}
	
	public void onUserCenterResult(int code, String message) {
		if (code == 0) {
			this.bridge.bundle.putInt("code", 1);
			this.bridge.intent.putExtras(this.bridge.bundle);
			((Activity) this.bridge.context).setResult(Activity.RESULT_OK, this.bridge.intent);
		} else if (code == -11) {
			this.bridge.bundle.putInt("code", 1003);
			this.bridge.intent.putExtras(this.bridge.bundle);
			((Activity) this.bridge.context).setResult(Activity.RESULT_OK, this.bridge.intent);
		}
		BrivaLioApplication.getInstance().postDelayedTask();
	}
}
