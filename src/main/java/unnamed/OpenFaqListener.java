/*
 * FAQ row click handler; it calls StrangerListContent.refreshPage with no arguments.
 */
package unnamed;

import android.view.View;

final class OpenFaqListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenFaqListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		StrangerListContent.refreshPage();
	}
}
