package unnamed;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * App coins need an activated account: confirming the warning opens the activation dialog.
 */
public final class YingyongdouConfirmListener implements DialogInterface.OnClickListener {
    final PayActivity activity;

    public YingyongdouConfirmListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new ConfirmCallback(this, activity).show();
    }
}
