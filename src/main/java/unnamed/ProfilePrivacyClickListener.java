package unnamed;

import android.view.View;

/**
 * Acts only when a uin was captured at construction.
 */
final class ProfilePrivacyClickListener implements View.OnClickListener {
	final UserProfileContent owner;

	ProfilePrivacyClickListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.uin != null) {
			com.nd.commplatform.d.c.cq.a(true, false);
		}
	}
}
