/*
 * Shows a web page in a WebView inside the frame content, building its URL from account state.
 * openWithAppId stores an app ID in a ContentState with code 119 and dispatches event 601;
 * a(boolean, int) later reads and removes that state and loads the URL. createContentView must run
 * before a(View), since a(View) uses the inflater and pageHelper set there. a(boolean, int) in
 * turn needs the webView created in a(View).
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 应用中心
 */
public class AppCenterPage extends NdFrameInnerContent {

	private WebView webView;
	private ProgressBar progressBar;
	private View loadingView;
	private WebPageHelper pageHelper;

	public AppCenterPage(Context context) {
		super(context);
	}

	/**
	 * 打开应用中心并打开指定ID的应用
	 * 
	 * @param theAppId
	 *            应用ID
	 */
	public static void openWithAppId(String theAppId) {
		// A null or empty ID still dispatches 601, but with no state, so the page opens without an
		// appID parameter.
		if (theAppId != null && theAppId.length() != 0) {
			ContentState cs = new ContentState(119);
			cs.putExtra(EXTRA_APPID, theAppId);
			EventDispatcher.dispatch(601, cs);
		} else {
			EventDispatcher.dispatch(601, null);
		}
	}

	/**
	 * Static, so it is shared by every instance. When non-null it is sent as Url= and takes
	 * precedence over the app ID, then it is cleared so it is used only once.
	 */
	private static String pendingUrl = null;

	// APPID
	private static final String EXTRA_APPID = "appId";

	private LayoutInflater inflater;

	@Override
	protected View createContentView(LayoutInflater inflater) {
		this.inflater = inflater;
		pageHelper = new WebPageHelper(this);
		return pageHelper.createView(inflater);
	}

	@Override
	public NdFrameInnerContent a(int flag) {
		pageHelper.refreshView(flag);
		return super.a(flag);
	}

	@Override
	protected void a() {
		o = false;
		u = true;
		v = false;
	}

	@Override
	protected void a(View rootView) {
		LinearLayout webParent = (LinearLayout) findViewById(R.id.webView_parent);
		// The WebView is inflated without a parent and added to webParent at the end of this
		// method.
		webView = (WebView) this.inflater.inflate(R.layout.nd_content_web, null);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		loadingView = findViewById(R.id.mobile_webpage_loading);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.setBackgroundColor(0); // 设置背景颜色
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);

		// true is handed on to PageWebViewClient as its showLoading flag; RechargeWebContent
		// passes false here.
		pageHelper.bindWebView(loadingView, webView, progressBar, true);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		webParent.addView(webView, lp);
	}

	@Override
	protected void a(boolean lodadFlag, int flag) {
		if (lodadFlag) {
			String appId = null;
			ContentState state = EventDispatcher.getState(119);
			if (state != null) {
				appId = (String) state.getExtra(EXTRA_APPID);
				// The state is removed once it has been read, so a later reload does not reuse the
				// same app ID.
				EventDispatcher.removeState(119);
			}
			StringBuilder sb;
			AccountManager2 usermgr = AccountManager2.getInstance();

			// There are three URL shapes. Logged in: WEB_URL, then the session query, then &Url=
			// or &appID=. Not logged in and with no user query: the host part only, then ?appID=.
			// Not logged in but with a user query: WEB_URL, then the user query, then &appID=.
			if (usermgr.isLoggedIn()) {
				sb = new StringBuilder(usermgr.getWebUrl(UrlConfig.WEB_URL));
				String sessionId = usermgr.getSessionQuery();
				sb.append(sessionId);

				if (null != pendingUrl) {// url 优先
					sb.append("&Url=");
					sb.append(pendingUrl);

					clearUrl();
				} else if (appId != null) {
					sb.append("&appID=");
					sb.append(appId);
				}
			} else {
				final String userId = usermgr.getUserQuery();
				if (userId == null || userId.trim().equals("")) {
					// The regex "\\?" escapes the question mark. Element [0] is the text before
					// the first '?', or the whole URL if it has none; for example "h/p?x=1"
					// becomes "h/p", and with app ID 42 the result is "h/p?appID=42".
					final String host = usermgr.getWebUrl(UrlConfig.WEB_URL).split("\\?")[0];
					sb = new StringBuilder(host);
					if (appId != null) {
						sb.append("?appID=");
						sb.append(appId);
					}
					
				} else {
					sb = new StringBuilder(usermgr.getWebUrl(UrlConfig.WEB_URL));
					sb.append(userId);
					
					if (appId != null) {
						sb.append("&appID=");
						sb.append(appId);
					}
				}
			}
			String url = sb.toString();
			webView.loadUrl(url);
		}
	}

	public void clearUrl() {
		pendingUrl = null;
	}
}
