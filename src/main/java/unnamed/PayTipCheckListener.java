/*
 * On click, saves the checkbox state under the "tip" preference, then finishes the activity with
 * RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayTipCheckListener implements View.OnClickListener {
	private PayActivity activity;
	private final CheckBox checkBox;
	
	public PayTipCheckListener(final PayActivity activity,
			final CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
    public final void onClick(final View view) {
        // Both branches write the same key, so the saved value always matches isChecked at the
        // moment of the click.
        if(checkBox.isChecked()) {
            PayActivity.getPrefs(this.activity).putBoolean("tip", true);
        }else {
            PayActivity.getPrefs(this.activity).putBoolean("tip", false);
        }
        // Finishing follows the write in either branch, so the result is RESULT_OK whether or not
        // the box is checked.
        this.activity.finishWithResult(Activity.RESULT_OK);
    }
	
}
