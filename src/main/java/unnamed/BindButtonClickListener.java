/*
 * On click, submits a binding when the owner has no existing binding for the selected platform,
 * and otherwise submits a registration.
 */
package unnamed;

import android.view.View;

class BindButtonClickListener implements View.OnClickListener {

	final BindAccountContent owner;

	BindButtonClickListener(BindAccountContent instance) {
		this.owner = instance;
	}

	@Override
	public void onClick(View v) {
		if (owner.findBindedPlatform(owner.selectedPlatform) == null) {
			owner.submitBinding();
		} else {
			owner.submitRegistration();
		}
	}
}
