/*
 * Negative button of ProfileFrame's logout dialog; it runs no code beyond the dialog's own
 * dismissal.
 */
package unnamed;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
	final ProfileFrame outer;

	LogoutCancelListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
