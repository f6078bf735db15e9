package unnamed;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The app-coin warning closes without activating.
 */
public final class YingyongdouCancelListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    public YingyongdouCancelListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
