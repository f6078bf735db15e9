/*
 * Click handler on ProfileFrame's profile row that opens the nickname screen through dispatch 102.
 */
package unnamed;

import android.view.View;

final class NicknameButtonListener implements View.OnClickListener {
	final ProfileFrame outer;

	NicknameButtonListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		NicknameFrame.showNicknameFrame();
	}
}
