package unnamed;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The pay result query: a paid order succeeds; an open one is asked again after 3 s while
 * retries are left; otherwise the payment fails.
 */
public final class PayResultQueryCallback extends ActivityProgressTask {
    private final PayActivity activity;

    public PayResultQueryCallback(PayActivity activity, Activity host, String message) {
        super(host, message);
        this.activity = activity;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        super.onResponse(response);
        if (response != null && response.retCode == 0 && ((PayFormResponse) response).payStatus == 0) {
            activity.onPaySuccess();
        } else if (activity.pollRetries > 0) {
            activity.pollRetries--;
            PayActivity.getPollHandler(activity).sendEmptyMessageDelayed(3, 3000L);
        } else {
            PayActivity.triggerFail(activity);
        }
    }
}
