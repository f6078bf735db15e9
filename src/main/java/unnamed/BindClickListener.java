/*
 * Forwards a click on the bind button to PhoneBindContent.submitBind.
 */
package unnamed;

import android.view.View;

final class BindClickListener implements View.OnClickListener {
	final PhoneBindContent content;
	
	BindClickListener (PhoneBindContent content) {
		this.content = content;
	}
	
	public void onClick(View v) {
		content.submitBind();
	}
}
