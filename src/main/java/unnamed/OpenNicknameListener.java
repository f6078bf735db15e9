/*
 * Nickname row click handler; it dispatches to the nickname screen just as the profile row does.
 */
package unnamed;

import android.view.View;

final class OpenNicknameListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenNicknameListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		NicknameFrame.showNicknameFrame();
	}
}
