/*
 * Listener for the OK button of a JavaScript confirm dialog. Confirming the JsResult makes
 * confirm() in the page return true.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements android.content.DialogInterface.OnClickListener {

	final DialogChromeClient owner;
	final JsResult result;
	
	JsConfirmOkListener(DialogChromeClient owner, JsResult result) {
		super();
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
