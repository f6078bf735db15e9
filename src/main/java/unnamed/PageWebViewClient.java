/*
 * WebView client that WebPageHelper.bindWebView installs. It keeps the helper, the WebView, the
 * loading view and the showLoading flag, and adds no overrides to WebClientBase.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

final class PageWebViewClient extends WebClientBase {
	
	final WebPageHelper helper;
	final boolean showLoading;
	final WebView webView;
	final View loadingView;
	
	PageWebViewClient(WebPageHelper helper, boolean showLoading, WebView webView, View loadingView) {
		super();
		this.helper = helper;
		this.showLoading = showLoading;
		this.webView = webView;
		this.loadingView = loadingView;
	}
}
