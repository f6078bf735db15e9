package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The app-coin payment's reply: paid orders complete, others leave the channels to choose again.
 */
public final class PayCallback extends ActivityProgressTask {
    private final PayActivity activity;

    public PayCallback(PayActivity activity, Activity host, String message) {
        super(host, message);
        this.activity = activity;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        super.onResponse(response);
        PayActivity.setBusy(activity, false);
        if (response != null && response.retCode == 0) {
            activity.onPayCompleted(true);
        } else {
            Toast.makeText(activity, PayResources.getString("selrovan_pay_fail"), Toast.LENGTH_SHORT).show();
        }
    }
}
