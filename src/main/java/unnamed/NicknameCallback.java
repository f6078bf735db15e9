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

	public void a(int errorCode, Object arg1) {
		// Runs on both success and error, so the button disabled by NicknameSubmitListener is
		// always re-enabled.
		button.setEnabled(true);
		parent.frame.b(false);
		if (errorCode == 0) {
			ErrorToaster.a(parent.frame.getContext(),
					StringRes.jW);
			UserManager.a().d().setNickName(nickname);
			EventDispatcher.a((ContentState) null);
		} else {
			ErrorToaster.a(this, parent.frame.getContext(), errorCode);
		}
	}
}
