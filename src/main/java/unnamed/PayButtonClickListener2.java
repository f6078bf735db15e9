/*
 * Click listener that starts the activity's payment confirmation step, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayButtonClickListener2 implements View.OnClickListener {
	private PayActivity activity;
	
	public PayButtonClickListener2(final PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		PayActivity.startPayConfirm(this.activity);
	}
	
}
