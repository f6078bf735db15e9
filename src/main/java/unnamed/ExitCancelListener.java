package unnamed;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * Staying on the pay screen: the exit question closes.
 */
public final class ExitCancelListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    public ExitCancelListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
