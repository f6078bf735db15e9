/*
 * Each click calls StrangerListContent.refreshPage(), whatever view was clicked.
 */
package unnamed;

import android.view.View;

final class ProfileSettingsClickListener implements View.OnClickListener {
	final UserProfileContent owner;

	ProfileSettingsClickListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		StrangerListContent.refreshPage();
	}
}
