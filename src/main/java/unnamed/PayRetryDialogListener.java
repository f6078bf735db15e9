/*
 * On any button press, shows dialog 1004 and queues message 1 on the activity's poll handler for
 * delivery 5000 milliseconds later.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayRetryDialogListener implements DialogInterface.OnClickListener {
	private PayActivity activity;
	
	public PayRetryDialogListener(final PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int buttonId) {
		this.activity.showDialog(1004);
		PayActivity.getPollHandler(this.activity).sendEmptyMessageDelayed(1, 5000L);
	}
	
}
