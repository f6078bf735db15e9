/*
 * Sends the typed nickname as entered. The button stays disabled until NicknameCallback re-enables
 * it. The callback is stored on the frame and registered with putCallback before the request is
 * sent.
 */
package unnamed;

import android.view.View;

final class NicknameSubmitListener implements View.OnClickListener {
	final NicknameFrame frame;

	NicknameSubmitListener(NicknameFrame frame) {
		this.frame = frame;
	}

	public void onClick(View view) {
		view.setEnabled(false);
		frame.b(true);
		String inputText = frame.nicknameInput.getText().toString();
		frame.callback = new NicknameCallback(this, view, inputText);
		frame.putCallback(0, frame.callback, true);
		AccountManager2.getInstance().changeNickname(inputText, frame.getContext(),
				frame.callback);
	}
}
