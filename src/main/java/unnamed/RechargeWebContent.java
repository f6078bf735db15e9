/*
 * Recharge page that shows the shop URL in a WebView. It is opened by openRecharge or
 * openRechargeWithKey with a context, or by dispatchRecharge from memory; the key versions carry
 * the app key in a ContentState with code 3010. a() reads that key into appKey and removes the
 * state. createContentView and a(View) then build and bind the WebView. a(boolean, int) loads the
 * URL when a user query exists; otherwise it fetches user info through RechargeCallback and
 * retries before showing an error.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 充值
 * <p>
 * 整合了充值界面的WebView，负责充值界面的显示和Web url加载。
 * </p>
 */
public class RechargeWebContent extends NdFrameInnerContent {
	
	private WebView webView;
	private ProgressBar progressBar;
	private View loadingView;
	private WebPageHelper pageHelper;
	
	private LayoutInflater inflater;
	
	public RechargeWebContent(Context context) {
		super(context);
	}
	
	public static void openRecharge(Context context) {
		EventDispatcher.dispatch(context, 3, 4, null);
	}

	public static void openRechargeWithKey(Context context, int appKey) {
		ContentState cs = new ContentState(3010);
		cs.putExtra("APP_KEY", Integer.valueOf(appKey));

		EventDispatcher.dispatch(context, 3, 4, cs);
	}
	
	/** 携带APPKey在内存中直接分发跳转 */
	public static void dispatchRecharge(int appKey) {
		ContentState cs = new ContentState(3010);
		cs.putExtra("APP_KEY", Integer.valueOf(appKey));
		EventDispatcher.dispatch(4, cs);
	}
	
	/**
	 * A user query that is blank or only whitespace counts as missing.
	 */
	private boolean hasUserId() {
		String userId = AccountManager2.getInstance().getUserQuery();
		return userId != null && !userId.trim().equals("");
	}

	/**
	 * Stays 0 when no 3010 state exists, and WebPageHelper.buildUrl then leaves out the id
	 * parameter.
	 */
	private int appKey;
	
	private void loadAppKey() {
		ContentState cs = EventDispatcher.getState(3010);
		if (cs != null) {
			appKey = (Integer) cs.getExtra("APP_KEY");
		}
		// The state is removed even when it is absent, so a key is read only once.
		EventDispatcher.removeState(3010);
	}
	
	/**
	 * Counts consecutive failed fetches; RechargeCallback resets it to 0 on success.
	 */
	int retryCount = 0;
	final void showRetryOrError(int requestType) {
		webView.setVisibility(View.INVISIBLE);
		
		// Trace: starting at 0, the first fetch runs. A failure raises the count to 1 and a second
		// fetch runs. A second failure raises it to 2, and the error text is shown. So there are
		// at most two fetches before the error appears.
		if (retryCount >= 2) {
			
			TextView errorText = (TextView) loadingView
					.findViewById(R.id.mobile_webpage_loading_text);
			errorText.setText(R.string.nd_content_loading_failed);

			loadingView.setVisibility(View.VISIBLE);
			
		} else {
			RechargeCallback callback = new RechargeCallback(this, requestType);
			addCallback(callback);
			b(true);
			AccountManager2.getInstance().fetchUserInfo(getContext(), callback);
		}
	}
	
	final void loadWebUrl(int requestType) {
		// Makes the WebView visible again after showRetryOrError hid it.
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(pageHelper.buildUrl(appKey, requestType));
	}
	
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
		loadAppKey();
		
		o = false;
		u = true;
		v = false;
	}

	@Override
	protected void a(View rootView) {
		LinearLayout webParent = (LinearLayout) findViewById(R.id.webView_parent);
		webView = (WebView) this.inflater.inflate(R.layout.nd_content_web, null);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		loadingView = findViewById(R.id.mobile_webpage_loading);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.setBackgroundColor(0); // 设置背景颜色
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);

		// false is handed on as PageWebViewClient's showLoading flag.
		pageHelper.bindWebView(loadingView, webView, progressBar, false);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		webParent.addView(webView, lp);
	}
	
	@Override
	protected void a(boolean reload, int requestType) {
		if (reload) {
			if (!hasUserId()) {
				// The WebView is hidden first, and the URL loads only once a fetch succeeds.
				showRetryOrError(requestType);
			} else {
				loadWebUrl(requestType);
			}
		}
	}
}
