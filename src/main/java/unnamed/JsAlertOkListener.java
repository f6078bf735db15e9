/*
 * Listener for the OK button of a JavaScript alert dialog. Confirming the JsResult lets the page's
 * alert call return.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements android.content.DialogInterface.OnClickListener {

	final DialogChromeClient owner;
	final JsResult result;
	
	JsAlertOkListener(DialogChromeClient owner, JsResult result) {
		super();
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
