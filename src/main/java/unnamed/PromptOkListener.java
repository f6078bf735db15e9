/*
 * OK button handler that confirms the pending JavaScript prompt with the text field's content,
 * read at click time so the user's edits are what the page receives.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptOkListener implements android.content.DialogInterface.OnClickListener {

	final BridgeChromeClient outer;
	final EditText input;
	final JsPromptResult result;

	PromptOkListener(BridgeChromeClient outer, EditText input, JsPromptResult result) {
		this.outer = outer;
		this.input = input;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int i) {
		String v = this.input.getText().toString();
		this.result.confirm(v);
	}

}
