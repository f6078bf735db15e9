/*
 * Help row click handler; like the FAQ row, it calls StrangerListContent.refreshPage.
 */
package unnamed;

import android.view.View;

final class OpenHelpListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenHelpListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		StrangerListContent.refreshPage();
	}
}
