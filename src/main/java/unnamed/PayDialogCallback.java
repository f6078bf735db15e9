package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * Once the SMS send succeeds, calls the handler activity's getSelectedItem and finishes the
 * activity with the BACK status.
 */
final class PayDialogCallback extends SmsPayFlow {
    private SmsPayHandler owner;

    PayDialogCallback(SmsPayHandler handler, PayActivity payActivity, OrderInfo orderInfo, String str, String str2) {
        super(payActivity, orderInfo, str, str2);
        this.owner = handler;
    }

    @Override
    public final void onSmsSendSuccess() {
        this.owner.activity.getSelectedItem();
        this.owner.activity.finishWithResult(PayStatusView.BACK);
    }
}
