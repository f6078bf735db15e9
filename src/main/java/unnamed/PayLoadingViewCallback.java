/*
 * Forwards PayStatusView events to the activity reached through the dispatcher's owner. Loading
 * and content states swap the two main views and set exit permission; showMessage starts a card
 * charge with the given text.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayLoadingViewCallback extends PayStatusView {

	private PayTypeDispatcher host;

	PayLoadingViewCallback(PayTypeDispatcher host,PayActivity payActivity,
			ViewGroup viewRoot, String string) {
		super(payActivity, viewRoot, string);
		this.host = host;
	}

	@Override
	public void showContent() {
		// Content hides the first main view, shows the second and disables exit; showLoading
		// reverses all three.
		PayActivity.setExitEnabled(host.owner.activity, false);
        PayActivity.getMainView1(host.owner.activity).setVisibility(View.GONE);
		PayActivity.getMainView2(host.owner.activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		PayActivity.setExitEnabled(host.owner.activity, true);
        PayActivity.getMainView1(host.owner.activity).setVisibility(View.VISIBLE);
		PayActivity.getMainView2(host.owner.activity).setVisibility(View.GONE);
	}

	@Override
	public void showMessage(String text) {
		// The card number is stored first, so doCardCharge runs after the activity holds the text
		// just passed in.
		PayActivity.setCardNumber(host.owner.activity,text);
		PayActivity.doCardCharge(host.owner.activity);
	}

}
