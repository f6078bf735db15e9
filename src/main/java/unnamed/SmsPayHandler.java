package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/** The pay screen whose SMS pay reports back to it. */
final class SmsPayHandler {
    final PayActivity activity;

    SmsPayHandler(PayActivity activity) {
        this.activity = activity;
    }
}
