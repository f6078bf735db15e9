package unnamed;

import android.app.Activity;

/**
 * On success, reaches the host activity through the owning task, calls getSelectedItem, and
 * finishes the activity with the BACK status.
 */
final class DialogCallback extends TenPayController {
    private PayOrderTask owner;

    DialogCallback(PayOrderTask task, Activity activity, PayRequest payRequest) {
        super(activity, payRequest);
        this.owner = task;
    }

    @Override
    public final void onSuccess() {
        this.owner.host.activity.getSelectedItem();
        this.owner.host.activity.finishWithResult(PayStatusView.BACK);
    }
}
