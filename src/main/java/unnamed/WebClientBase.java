package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of the game's pages: links are opened in the same view.
 */
public class WebClientBase extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
