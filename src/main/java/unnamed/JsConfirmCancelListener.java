/*
 * Listener for the Cancel button of a JavaScript confirm dialog. Cancelling the JsResult makes
 * confirm() in the page return false.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements android.content.DialogInterface.OnClickListener {

	final DialogChromeClient owner;
	final JsResult result;
	
	JsConfirmCancelListener(DialogChromeClient owner, JsResult result) {
		super();
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
