/*
 * Turns a payment result into an activity result on the bridge. Code 0 gives code 1 when the
 * returned PageState2 has a non-empty name and 0 otherwise, -11 gives 1003, and -500 gives 1. Each
 * of these is put into the bridge's bundle and intent and passed to setResult(-1), which is
 * Activity.RESULT_OK. Other codes set no result, and the delayed task is posted in every case.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import cn.brivalio.middleware.util.BrivaLioApplication;

class PayCallback3 implements ResultCallback3 {
	final UcSdkBridge bridge;

	PayCallback3(UcSdkBridge paramUcSdkBridge) {
		this.bridge = paramUcSdkBridge;
	}
	
	@Override
	public void onResult(int code, Object arg1) {
		onPayResult(code, (PageState2)arg1);
	}
	
	public void onPayResult(int paramInt, PageState2 pagestate) {
		if (paramInt == 0) {
			try {
				if ((pagestate != null)
						&& (pagestate.getName() != null) && (pagestate.getName().length() > 0)) {
					this.bridge.bundle.putInt("code", 1);
				} else {
					this.bridge.bundle.putInt("code", 0);
				}
			} catch (Exception e) {
				Log.e("UC", "订单更新错误", e);
				this.bridge.bundle.putInt("code", 0);
			}
			this.bridge.intent.putExtras(this.bridge.bundle);
			((Activity) this.bridge.context).setResult(-1,
					this.bridge.intent);
		} else if (paramInt == -11) {
			this.bridge.bundle.putInt("code", 1003);
			this.bridge.intent.putExtras(this.bridge.bundle);
			((Activity) this.bridge.context).setResult(-1,
					this.bridge.intent);
		} else if(paramInt == -500) {
			
			this.bridge.bundle.putInt("code", 1);
			this.bridge.intent.putExtras(this.bridge.bundle);
			((Activity) this.bridge.context).setResult(-1,
					this.bridge.intent);
		}

		BrivaLioApplication.getInstance().postDelayedTask();
	}
}
