/*
 * Negative button of ProfileFrame's restart dialog; it runs no code, so the dialog's default
 * dismissal is all that happens.
 */
package unnamed;

import android.content.DialogInterface;

final class ProfileCancelListener implements DialogInterface.OnClickListener {
	final ProfileFrame outer;

	ProfileCancelListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
