/*
 * Handles clicks on the two buttons of ActionButtonsContent by comparing the clicked view with
 * each stored button and dispatching event 1112 or 1107.
 */
package unnamed;

import android.view.View;

class ActionButtonsClickListener implements android.view.View.OnClickListener {

	final ActionButtonsContent owner;

	ActionButtonsClickListener(ActionButtonsContent instance) {
		this.owner = instance;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.primaryButton) {
			EventDispatcher.dispatch(1112, null);
		} else if (v == owner.secondaryButton) {
			EventDispatcher.dispatch(1107, null);
		}
	}

}
