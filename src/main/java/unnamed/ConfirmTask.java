package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The pay confirmation that a pay dialog's button starts: the activity's order is confirmed with
 * the pay server (PayActivity.startPayConfirm), which tells the pay result as it does for the
 * pay button.
 */
final class ConfirmTask {
    final ConfirmDialogListener owner;
    private final PayActivity activity;

    ConfirmTask(ConfirmDialogListener owner, PayActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    void execute() {
        PayActivity.startPayConfirm(activity);
    }
}
