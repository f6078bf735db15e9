/*
 * Handles the nickname change result. In both outcomes it re-enables the submit button and calls
 * b(false) on the frame. On success it shows a toast, stores the nickname in the cached user info
 * and goes back; on failure it shows an error toast for the code.
 */
package unnamed;

import android.view.View;

final class NicknameCallback extends ResultCallback {
	final NicknameSubmitListener parent;
	final View button;
	final String nickname;

	NicknameCallback(NicknameSubmitListener parent, View button,
			String nickname) {
		this.parent = parent;
		this.button = button;
		this.nickname = nickname;
	}

	public void onResult(int errorCode, Object arg1) {
		button.setEnabled(true);
		parent.frame.b(false);
		if (errorCode == 0) {
			ErrorToaster.show(parent.frame.getContext(),
					StringRes.jW);
			UserManager.getInstance().getUserInfo().setNickName(nickname);
			EventDispatcher.goBack((ContentState) null);
		} else {
			ErrorToaster.show(this, parent.frame.getContext(), errorCode);
		}
	}
}
