/*
 * Ignores the start event. On any response, whatever its content, it clears the static
 * PayActivity.desKey.
 */
package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayResultCallbackAdapter implements ResponseCallback {

    PayResultCallbackAdapter(PaymentSession session) {
      this.owner = session;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResponse(BaseResponse response) {
      PayActivity.desKey = null;
    }
    private PaymentSession owner;
}
