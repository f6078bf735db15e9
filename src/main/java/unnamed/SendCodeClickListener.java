/*
 * Forwards a click on the send-code button to PhoneBindContent.sendVerifyCode.
 */
package unnamed;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {	
	final PhoneBindContent content;
	
	SendCodeClickListener (PhoneBindContent content) {
		this.content = content;
	}
	
	public void onClick(View v) {
		content.sendVerifyCode();
	}
}
