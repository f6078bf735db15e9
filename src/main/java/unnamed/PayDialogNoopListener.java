/*
 * Dialog button listener with an empty onClick, so pressing its button does nothing beyond what
 * the dialog itself does.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayDialogNoopListener implements DialogInterface.OnClickListener {
	private PayActivity activity;
	
	public PayDialogNoopListener(final PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int buttonId) {}
	
}
