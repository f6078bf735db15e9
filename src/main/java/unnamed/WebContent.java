package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * A platform page that shows a web page of the platform: the page's id names it
 * (UrlConfig.WEB_URL?page=id, with the user's session), or a state with "url" gives the address.
 */
public class WebContent extends NdFrameInnerContent {
    private final int pageId;
    private WebView webView;
    private String shownUrl;

    public WebContent(Context context, int pageId) {
        super(context);
        this.pageId = pageId;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(StringRes.loading);
        r = false;
        u = false;
        v = false;
    }

    /** The address that the page shows. */
    protected String url() {
        ContentState state = EventDispatcher.getState(pageId);
        Object url = state == null ? null : state.getExtra("url");
        if (url != null) {
            return url.toString();
        }
        return UrlConfig.WEB_URL + "?page=" + pageId + "&" + AccountManager2.getInstance().getUserQuery();
    }

    @Override
    protected void a(boolean first, int state) {
        String url = url();
        if (!url.equals(shownUrl)) {
            shownUrl = url;
            webView.loadUrl(url);
        }
    }

    /** The address shown, null before the page came to the front. */
    public String getShownUrl() {
        return shownUrl;
    }
}
