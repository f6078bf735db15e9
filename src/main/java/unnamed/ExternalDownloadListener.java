/*
 * When the WebView starts a download, the URL is handed to an ACTION_VIEW intent so that another
 * app opens it, rather than it being downloaded inside the page. The MIME type is logged first.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebView;

final class ExternalDownloadListener implements DownloadListener {

	final WebPageHelper helper;
	final WebView webView;
	
	ExternalDownloadListener(WebPageHelper helper, WebView webView) {
		super();
		this.helper = helper;
		this.webView = webView;
	}

	@Override
	public void onDownloadStart(
			String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Log.d("GameWebView", mimetype);
		
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		// The activity is started from the WebView's own context.
		webView.getContext().startActivity(intent);
	}
}
