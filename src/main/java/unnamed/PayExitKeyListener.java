/*
 * Intercepts the back key on a dialog and asks the user to confirm leaving. It builds a second
 * AlertDialog from PayResources strings, with the sure and cancel buttons wired to listeners that
 * are handed this object.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayExitKeyListener implements DialogInterface.OnKeyListener {
	final PayActivity activity;
	
	public PayExitKeyListener(final PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent event) {
		boolean handled = false;
        // Only the first ACTION_DOWN of a back press counts, so holding the key opens one
        // confirmation dialog, not one per repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK
        		&& event.getRepeatCount() == 0
        		&& event.getAction() == KeyEvent.ACTION_DOWN) {
            new AlertDialog.Builder(activity)
                    .setTitle(PayResources.getString("selrovan_pay_client_title"))
                    .setIcon(PayResources.getDrawable("selrovan_pay_title_icon"))
                    .setMessage(PayResources.getString("selrovan_pay_is_exit"))
                    .setPositiveButton(PayResources.getString("selrovan_pay_btn_sure"), new ReloadDialogListener(this))
                    .setNegativeButton(PayResources.getString("selrovan_pay_btn_cancel"), new CancelDialogListener2(this)).show();
            handled = true;
        }
        // Returning true consumes the back press. Other keys, repeats and key-up events return
        // false and get default handling.
        return handled;
    }
	
}
