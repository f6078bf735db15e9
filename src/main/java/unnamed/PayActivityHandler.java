/*
 * Routes handler messages into the activity's poll step. Message code 1 calls onPollTick with
 * true, code 2 calls it with false, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayActivityHandler extends Handler {
	private PayActivity activity;

	public PayActivityHandler(final PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 1:
			PayActivity.onPollTick(activity, true);
			break;
		case 2:
			PayActivity.onPollTick(activity, false);
			break;
		}
	}
}
