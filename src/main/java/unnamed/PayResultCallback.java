package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayResultCallback extends SmsPayTask {
    private PayOrderTask owner;

    PayResultCallback(PayOrderTask task, PayActivity activity, SmsPayRequest smsPayRequest) {
        super(activity, smsPayRequest, true);
        this.owner = task;
    }

    @Override
    public final void onPayDone() {
        this.owner.host.activity.getSelectedItem();
        this.owner.host.activity.finishWithResult(PayStatusView.BACK);
    }
}
