/*
 * SmsPayFlow for one order. Once its SMS is sent, it tells the activity reached through the
 * callback's dispatcher that payment completed, using the flag fixed at construction.
 */
package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayOrderTask2 extends SmsPayFlow {
	private PayOrderRequestCallback callback;
	private final boolean enabled;
	private final int code;

	PayOrderTask2(PayOrderRequestCallback payOrderRequestCallback,
			PayActivity activity, OrderInfo info, String name, String desc,
			int code,boolean enabled) {
		super(activity, info, name, desc);
		callback = payOrderRequestCallback;
		this.code = code;
		this.enabled = enabled;
	}

	@Override
	public void onSmsSendSuccess() {
		callback.host.owner.activity.onPayCompleted(enabled);
	}

}
