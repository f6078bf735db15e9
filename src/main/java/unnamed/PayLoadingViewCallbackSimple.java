/*
 * Does the same view switching and card charge as the dispatcher-based variant. It reaches the
 * activity through CardChargeQueryCallback.payActivity and passes null as the status text to
 * PayStatusView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayLoadingViewCallbackSimple extends PayStatusView {

	private CardChargeQueryCallback host;

	PayLoadingViewCallbackSimple(CardChargeQueryCallback host,PayActivity payActivity,
			ViewGroup viewRoot) {
		super(payActivity, viewRoot, null);
		this.host = host;
	}

	@Override
	public void showContent() {
		// Content hides the first main view, shows the second and disables exit; showLoading
		// reverses all three.
		PayActivity.setExitEnabled(host.payActivity, false);
        PayActivity.getMainView1(host.payActivity).setVisibility(View.GONE);
        PayActivity.getMainView2(host.payActivity).setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		PayActivity.setExitEnabled(host.payActivity, true);
        PayActivity.getMainView1(host.payActivity).setVisibility(View.VISIBLE);
        PayActivity.getMainView2(host.payActivity).setVisibility(View.GONE);
	}

	@Override
	public void showMessage(String text) {
		// Stores the text as the card number before calling doCardCharge, so the charge runs with
		// the value just given.
		PayActivity.setCardNumber(host.payActivity,text);
		PayActivity.doCardCharge(host.payActivity);
	}

}
