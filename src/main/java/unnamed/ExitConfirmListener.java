package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * Leaving the pay screen confirmed: it ends with the cancel result.
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    public ExitConfirmListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finishWithResult(Activity.RESULT_CANCELED);
    }
}
