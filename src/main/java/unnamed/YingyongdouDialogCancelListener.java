package unnamed;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * Paying with app coins dropped: the dialog closes and the channels may be chosen again.
 */
public final class YingyongdouDialogCancelListener implements View.OnClickListener {
    private final PayActivity activity;
    private final ActivityDialog dialog;

    public YingyongdouDialogCancelListener(PayActivity activity, ActivityDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        PayActivity.setBusy(activity, false);
    }
}
