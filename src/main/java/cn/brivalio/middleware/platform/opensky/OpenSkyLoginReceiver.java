/*
 * Turns a login broadcast into a result on the host activity. On the success action, the sky id
 * from the broadcast goes to ApiClient.loginByTid, and the returned user id and ticket are added
 * to the extras of the intent held since construction. That intent then becomes the activity's
 * result. A delayed task is posted through the application singleton after any broadcast.
 */
package cn.brivalio.middleware.platform.opensky;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.brivalio.middleware.util.BrivaLioApplication;

import unnamed.ApiClient;
import unnamed.OpenskyLoader;

public class OpenSkyLoginReceiver extends BroadcastReceiver {
	private Activity activity;
	private Intent intent;

	public OpenSkyLoginReceiver(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase(OpenskyLoader.loginOkAction)) {
			// A missing sky id extra becomes 0, which is still sent to loginByTid as "0".
			long skyId = intent.getLongExtra(OpenskyLoader.skyIdKey, 0);
			// The stored intent's existing extras are read first, so the keys added below sit
			// beside them.
			Bundle bundle = this.intent.getExtras();
			if (bundle == null) {
				bundle = new Bundle();
			}
			try {
				Long userId = ApiClient.loginByTid(String.valueOf(skyId), null);
				bundle.putString("userid", String.valueOf(userId.longValue()));
				bundle.putString("ticket", ApiClient.getTicket());
				bundle.putInt("code", 1);
				this.intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, this.intent);
			} catch (Exception e) {
				e.printStackTrace();
				activity.setResult(Activity.RESULT_CANCELED, this.intent);
			}
		} else if (intent.getAction().equalsIgnoreCase(
				OpenskyLoader.loginFailedAction)) {
			Toast.makeText(context, "登录失败了", 3000).show();
		}
		// This runs for every action this receiver gets, not only the two handled above.
		BrivaLioApplication.getInstance().postDelayedTask();
	}

}
