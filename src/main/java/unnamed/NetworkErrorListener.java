package unnamed;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * Without a network the pay confirmation cannot go out: the notice closes and the channels
 * show again.
 */
public final class NetworkErrorListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    public NetworkErrorListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PayActivity.setBusy(activity, false);
    }
}
