/*
 * Click handler that starts polling on the PayActivity it was built with, through the activity's
 * static startPolling helper.
 */
package unnamed;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayActivityTapListener implements View.OnClickListener {
	private PayActivity payActivity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            当前活动
	 */
	public PayActivityTapListener(PayActivity activity) {
		payActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		PayActivity.startPolling(payActivity);
	}

}
