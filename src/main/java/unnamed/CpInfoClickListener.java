package unnamed;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * A tap on the CP's contact info hides it before its timer does.
 */
public final class CpInfoClickListener implements View.OnClickListener {
    private final PayActivity activity;

    public CpInfoClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PayActivity.getCpInfoView(activity).setVisibility(View.GONE);
        PayActivity.getPollHandler(activity).removeMessages(4);
    }
}
