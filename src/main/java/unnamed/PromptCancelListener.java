/*
 * Cancel button handler that cancels the pending JavaScript prompt; since the dialog is not
 * cancelable, this and the OK handler are the only ways to resolve it.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements android.content.DialogInterface.OnClickListener {

	final BridgeChromeClient outer;
	final JsPromptResult result;

	PromptCancelListener(BridgeChromeClient outer, JsPromptResult result) {
		this.outer = outer;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
