/*
 * Dialog button listener that ends the activity with RESULT_CANCELED whichever button id it
 * receives, so it can serve as the cancel action on any dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayCancelDialogListener implements DialogInterface.OnClickListener {
	private PayActivity activity;
	
	public PayCancelDialogListener(final PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int buttonId) {
		this.activity.finishWithResult(Activity.RESULT_CANCELED);
	}
	
}
