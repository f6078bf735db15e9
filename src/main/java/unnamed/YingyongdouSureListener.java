package unnamed;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * Paying with app coins confirmed: the dialog closes and the payment goes to the server.
 */
public final class YingyongdouSureListener implements View.OnClickListener {
    private final PayActivity activity;
    private final ActivityDialog dialog;

    public YingyongdouSureListener(PayActivity activity, ActivityDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        PayActivity.payWithAppCoins(activity);
    }
}
