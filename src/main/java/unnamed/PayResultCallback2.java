/*
 * Reaches the activity through PayResultHolder. On successful activation it sets
 * AppContextHolder.configStatus to 1 and submits a pricing request; on failure it shows the charge
 * view.
 */
package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayResultCallback2 extends ActivationDialogBase {
	private PayResultHolder host;

	PayResultCallback2(PayResultHolder payResultHolder,PayActivity activity) {
		super(activity);
		this.host = payResultHolder;
	}

	@Override
	public void onActivated(boolean bool) {
		if (bool) {
			AppContextHolder.configStatus = 1;
			PayActivity.submitPricingRequest(host.activity);
		} else {
			PayActivity.showChargeViewFor(host.activity);
		}
	}

}
