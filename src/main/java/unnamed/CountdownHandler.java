/*
 * Drives the resend countdown of PhoneBindContent by reading and writing its countdownRemaining,
 * countdownText, sendCodeButton and countdownHandler fields.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandler extends Handler {
	final PhoneBindContent content;
	
	CountdownHandler (PhoneBindContent content) {
		this.content = content;
	}
	
	// Ticks once a second until the countdown runs out, then re-enables the send button.
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Starting from 40, the texts 40 down to 1 are shown. After 1 is shown the value drops to
		// 0, so the next message takes the else branch, which resets the value to 40.
		if (content.countdownRemaining > 0) {
			content.countdownText.setText(
					content.getContext().getString(
							StringRes.countdownFormat, content.countdownRemaining));
			
			Message message = new Message();
			content.countdownHandler.sendMessageDelayed(message, 1000);
			content.countdownRemaining--;
		}
		else {
			content.sendCodeButton.setEnabled(true);
			content.countdownText.setVisibility(View.INVISIBLE);
			content.countdownRemaining = 40;
		}
	}
}
