package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * Built with true as the parent's third argument. On payment success it reaches the host activity
 * through the owning task, calls getSelectedItem, and finishes with the BACK status.
 */
final class PayResultCallback extends PaymentDialog {
    private PayOrderTask owner;

    PayResultCallback(PayOrderTask task, PayActivity activity, PayInfo smsPayRequest) {
        super(activity, smsPayRequest, true);
        this.owner = task;
    }

    @Override
    public final void onPaySuccess() {
        this.owner.host.activity.getSelectedItem();
        this.owner.host.activity.finishWithResult(PayStatusView.BACK);
    }
}
