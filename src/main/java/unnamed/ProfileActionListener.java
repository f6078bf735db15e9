/*
 * Logout button handler; it hands off to ProfileFrame.confirmLogout, which picks the restart
 * dialog or the logout dialog.
 */
package unnamed;

import android.view.View;

final class ProfileActionListener implements View.OnClickListener {
	final ProfileFrame outer;

	ProfileActionListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		this.outer.confirmLogout();
	}
}
