package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * A tap on a channel of the grid starts that channel's flow, one at a time.
 */
public final class PayItemClickListener implements AdapterView.OnItemClickListener {
    final PayActivity activity;

    public PayItemClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (PayActivity.busyOf(activity)) {
            return;
        }
        PayChannelInfo channel = (PayChannelInfo) PayActivity.selectedPricingOf(activity).get(position);
        new PayTypeDispatcher(this, activity, PayActivity.getMainView2(activity), channel.getType(),
                channel.getType(), channel, true).show2();
    }
}
