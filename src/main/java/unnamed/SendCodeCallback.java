/*
 * Handles the send-code result. The button is re-enabled for every result; on 0 a toast is shown
 * and startCountdown disables the button again while it counts down, and other codes go to
 * ErrorToaster.
 */
package unnamed;

import android.widget.Toast;

final class SendCodeCallback extends ResultCallback {
	final PhoneBindContent content;
	
	SendCodeCallback (PhoneBindContent content) {
		this.content = content;
	}
	
	@Override
	public void onResult(int i, Object data) {
		content.sendCodeButton.setEnabled(true);
		content.b(false);
		
		switch (i) {
		case 0:
			Toast.makeText(
					content.getContext(),
					StringRes.verifyCodeSent,
						Toast.LENGTH_LONG).show();
			content.startCountdown();
			break;
		default:
			ErrorToaster.show(this, content.getContext(), i);
			break;
		}
	}
	
}
