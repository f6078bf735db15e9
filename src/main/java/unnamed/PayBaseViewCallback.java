/*
 * Forwards PayBaseView events to the activity reached through host.owner. reload reports
 * completion with a fixed flag; showContent and showLoading swap which of the two main views is
 * visible.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayBaseViewCallback extends PayBaseView {

	private final boolean enabled;
	private PayTypeDispatcher host;

	PayBaseViewCallback(PayTypeDispatcher host,PayActivity payActivity,
			ViewGroup viewGroup, int num1, String string, boolean enabled) {
		super(payActivity, viewGroup, num1, string);
		this.host = host;
		this.enabled = enabled;
	}

	@Override
	public void reload() {
		// The flag is fixed at construction, so every reload on this instance reports the same
		// outcome.
		host.owner.activity.onPayCompleted(enabled);
	}

	@Override
	public void showContent() {
		// Exit is disabled while content shows and enabled while loading; the two methods mirror
		// each other.
		PayActivity.setExitEnabled(host.owner.activity,false);
		PayActivity.getMainView1(host.owner.activity).setVisibility(View.GONE);
		PayActivity.getMainView2(host.owner.activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		PayActivity.setExitEnabled(host.owner.activity,true);
		PayActivity.getMainView1(host.owner.activity).setVisibility(View.VISIBLE);
		PayActivity.getMainView2(host.owner.activity).setVisibility(View.GONE);
	}

}
