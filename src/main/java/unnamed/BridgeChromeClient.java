/*
 * Intercepts JavaScript prompts from a WebView and treats the default value as a command to a
 * WebBridge. gap: runs a bridge exec call, gap_poll: confirms with bridge.b.poll(), gap_init:
 * applies page config and marks the page ready, and gap_wml: reloads the page. Any other prompt is
 * shown as a native text dialog. Returning true from every branch tells the WebView the prompt is
 * handled here.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import cn.uc.gamesdk.bridge.WebBridge;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeChromeClient extends WebChromeClient {

	private WebBridge bridge;
	private HashMap reloadCounts = null;

	/**
	 * The context must itself be a WebBridge, or the cast throws.
	 */
	public BridgeChromeClient(Context context) {
		this.bridge = (WebBridge) context;
	}

	public boolean onJsPrompt(WebView webView, String url, String message, String defaultVal, JsPromptResult result) {
		// The JSON after the prefix must be [object, method, argsJson, async]; malformed JSON
		// cancels the prompt, which the page sees as no answer.
		if (defaultVal != null && defaultVal.length() > 3 && defaultVal.substring(0, 4).equals("gap:")) {
			try {
				JSONArray jsonArr = new JSONArray(defaultVal.substring(4));
				String obj = jsonArr.getString(0);
				String method = jsonArr.getString(1);
				String args_json = jsonArr.getString(2);
				boolean async = jsonArr.getBoolean(3);
				result.confirm(bridge.e.exec(obj, method, args_json, message, async));
			} catch (JSONException e) {
				e.printStackTrace();
				result.cancel();
			}
		} else if (defaultVal != null && defaultVal.equals("gap_poll:")) {
			result.confirm(bridge.b.poll());
		} else if (defaultVal != null && defaultVal.equals("gap_init:")) {
			// Config is optional and invalid JSON is only logged; the page is still shown and
			// marked ready.
			if (!StringUtils2.isBlank(message)) {
				try {
					bridge.setBridgeConfig(new JSONObject(message));
				} catch (JSONException e) {
					SdkLogger.logWarningMessage("BridgeChromeClient", "onJsPrompt", "页面bridgeConfig不是json对象, bridgeConfig=" + message);
				}
			}
			if (webView != null) {
				webView.setVisibility(View.VISIBLE);
			}
			bridge.onPageReady();
			result.confirm("OK");
		} else if (defaultVal != null && defaultVal.equals("gap_wml:") && webView != null) {
			// Reload the page a limited number of times per url
			if (url == null) {
				url = "wml_hack_url";
			}
			// The first sight of a url reloads it and stores 0, then each call reloads again while
			// the count is below 3. That makes at most four reloads per url, and null urls share
			// one key.
			if (reloadCounts == null) {
				reloadCounts = new HashMap();
				SdkLogger.logMessage("BridgeChromeClient", "onJsPrompt", "gap_wml: url = " + url);
				reloadCounts.put(url, 0);
				webView.reload();
			} else if (reloadCounts.containsKey(url)) {
				int count = (Integer) reloadCounts.get(url);
				if (count < 3) {
					SdkLogger.logMessage("BridgeChromeClient", "onJsPrompt", "gap_wml: url = " + url);
					reloadCounts.put(url, 1 + count);
					webView.reload();
				}
			} else {
				reloadCounts.put(url, 0);
				webView.reload();
			}
			result.confirm("OK");
		} else {
			// Not cancelable, so only the OK or cancel button resolves the pending prompt.
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(bridge);
			alertBuilder.setMessage(message);
			EditText inputText = new EditText(bridge);
			if (defaultVal != null) {
				inputText.setText(defaultVal);
			}
			alertBuilder.setView(inputText);
			alertBuilder.setCancelable(false);
			alertBuilder.setPositiveButton(17039370, new PromptOkListener(this, inputText, result));
			alertBuilder.setNegativeButton(17039360, new PromptCancelListener(this, result));
			alertBuilder.create();
			alertBuilder.show();
		}
		return true;
	}

}
