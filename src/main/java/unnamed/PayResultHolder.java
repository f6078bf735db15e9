package unnamed;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The "switch user" link: opens the account dialog on its login tab.
 */
public final class PayResultHolder implements View.OnClickListener {
    final PayActivity activity;

    public PayResultHolder(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PayResultCallback2 dialog = new PayResultCallback2(this, activity);
        dialog.markActivated();
        dialog.show();
    }
}
