package unnamed;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The quick charge link opens the charge view.
 */
public final class QuickChargeClickListener implements View.OnClickListener {
    private final PayActivity activity;

    public QuickChargeClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PayActivity.startPolling(activity);
    }
}
