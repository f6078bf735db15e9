package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The charge view that the charge button opens over the pay screen.
 */
public final class PollTask extends PayStatusView {
    private final PayActivity payActivity;

    public PollTask(PayActivity payActivity, Activity host, ViewGroup root) {
        super(payActivity, root, null);
        this.payActivity = payActivity;
    }

    @Override
    public final void showContent() {
        PayActivity.setExitEnabled(payActivity, false);
        PayActivity.getMainView1(payActivity).setVisibility(View.GONE);
        PayActivity.getMainView2(payActivity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLoading() {
        PayActivity.setExitEnabled(payActivity, true);
        PayActivity.getMainView1(payActivity).setVisibility(View.VISIBLE);
        PayActivity.getMainView2(payActivity).setVisibility(View.GONE);
    }

    @Override
    public final void showMessage(String text) {
        PayActivity.setCardNumber(payActivity, text);
        PayActivity.doCardCharge(payActivity);
    }
}
