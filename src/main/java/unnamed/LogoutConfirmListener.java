/*
 * Positive button of ProfileFrame's logout dialog. In this order it reports -50, destroys
 * SdkFacade, calls logout with false and closes the profile content.
 */
package unnamed;

import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final ProfileFrame outer;

	LogoutConfirmListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		ResultReporter.reportResult(-50);
		SdkFacade.getInstance().destroy();
		AccountManager2.getInstance().logout(this.outer.getContext(), false);
		EventDispatcher.closeContent(this.outer);
	}
}
