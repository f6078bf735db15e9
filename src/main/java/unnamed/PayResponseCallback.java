/*
 * On a response, runs the base handling first. Only a non-null response with retCode 0 counts as
 * success; a null response or any other code rebuilds the activity's view.
 */
package unnamed;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayResponseCallback extends ActivityProgressTask {
	private PayActivity activity;
	
	public PayResponseCallback(final PayActivity activity,final Activity host,
			final String title) {
		super(host, title);
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(final BaseResponse response) {
		super.onResponse(response);
		if (response == null || response.retCode != 0) {
            PayActivity.rebuildView(this.activity);
		} else {
            activity.onPaySuccess();
		}
	}
	
}
