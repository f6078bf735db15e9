/*
 * Each click dispatches event 102 with no state; the owning profile is not read.
 */
package unnamed;

import android.view.View;

final class ProfileOpenClickListener implements View.OnClickListener {
	final UserProfileContent owner;

	ProfileOpenClickListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		int target = 102;  
		EventDispatcher.dispatch(target, null);
	}
}
