/*
 * Chrome client that WebPageHelper.bindWebView installs on each page's WebView. It turns
 * JavaScript alert and confirm calls into native dialogs that cannot be cancelled, and each button
 * settles the JsResult. It also shows the progress bar while a page loads, and dispatches a back
 * event when the page closes its window.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class DialogChromeClient extends WebChromeClient {

	final WebPageHelper helper;
	final ProgressBar progressBar;
	
	DialogChromeClient(WebPageHelper helper, ProgressBar progressBar) {
		super();
		this.helper = helper;
		this.progressBar = progressBar;
	}


	@Override
	public void onCloseWindow(WebView window) {
		// Goes back with a null state.
		EventDispatcher.goBack((ContentState)null);
	}


	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// The dialog cannot be cancelled and ignores outside touches, so OK is the only way out.
		// OK confirms the JsResult, and until then the page's alert call waits.
		new AlertDialog.Builder(helper.context).setMessage(message).setPositiveButton(
				android.R.string.ok, new JsAlertOkListener(this, result))
				.setCancelable(false).show().setCanceledOnTouchOutside(false);

		// Returning true tells the WebView that this client handles the dialog, so the WebView
		// does not show its own.
		return true;
	};

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(helper.context);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new JsConfirmOkListener(this, result));
		// Cancel uses the neutral button slot. Its listener cancels the JsResult, so confirm() in
		// the page returns false.
		builder.setNeutralButton(android.R.string.cancel,
				new JsConfirmCancelListener(this, result));
		builder.setCancelable(false);
		
		builder.show().setCanceledOnTouchOutside(false);

		return true;
	};

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The bar is visible for progress 0 to 99 and hidden at 100 or at any negative value.
		if (newProgress >= 0 && newProgress < 100) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}
}
