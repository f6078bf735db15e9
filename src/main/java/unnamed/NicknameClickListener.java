/*
 * Tapping the receiver name field clicks avatarView, so both run AvatarClickListener2.
 */
package unnamed;

import android.view.View;

final class NicknameClickListener implements View.OnClickListener {
	final UserInfoEditContent owner;

	NicknameClickListener(UserInfoEditContent owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.avatarView.performClick();
		return;
	}
}
