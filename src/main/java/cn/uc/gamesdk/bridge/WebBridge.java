package cn.uc.gamesdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.uc.gamesdk.bridge.api.ServiceResult;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseService;
import unnamed.BridgeChromeClient;
import unnamed.CommonService;
import unnamed.FileUtil2;
import unnamed.LoadingDialog2;
import unnamed.LoginService;
import unnamed.SdkLogger;
import unnamed.ServiceResults;

/**
 * The activity that shows the SDK's web pages: a top bar from the subclass over a WebView whose
 * page reaches the SDK's services through the JS bridge (BridgeChromeClient). The page calls a
 * service with a prompt "gap:[service, action, args, async]" (e runs it), polls the results of
 * asynchronous calls with "gap_poll:" (b hands them out) and reports itself ready with
 * "gap_init:" and its bridge config.
 */
public class WebBridge extends Activity {
	/** Runs the page's service calls. */
	public Services e;
	/** The results of asynchronous calls, waiting for the page's poll. */
	public Callbacks b;
	protected WebView webView;
	private JSONObject bridgeConfig = new JSONObject();
	private boolean backEnabled = false;
	private boolean backLocked = false;

	/** Clears the web pages' offline cache kept under the app's "appcache" directory. */
	public static void clearAppCache(Context context, int mode) {
		File dir = context.getDir("appcache", mode);
		FileUtil2.deleteRecursively(dir.getAbsolutePath());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b = new Callbacks();
		e = new Services(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		View topBar = createTopBar();
		if (topBar != null) {
			root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new BridgeChromeClient(this));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showLoading("正在加载", 1);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LoadingDialog2.dismissDelayed(WebBridge.this);
				updateBackButton();
			}
		});
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
	}

	/** The bar over the page; none here. */
	protected View createTopBar() {
		return null;
	}

	/** Called when the page's history may have changed. */
	public void updateBackButton() {
	}

	public Context getContext() {
		return this;
	}

	/** The game's app key that the page's bridge config gives, for signing. */
	public String getAppKey() {
		return bridgeConfig.optString("appKey", "");
	}

	/** The page's bridge config, sent with "gap_init:". */
	public void setBridgeConfig(JSONObject config) {
		bridgeConfig = config;
	}

	/** The page says it is ready. */
	public void onPageReady() {
		LoadingDialog2.dismissDelayed(this);
		updateBackButton();
	}

	public void showLoading(String message, int type) {
		LoadingDialog2.show(this, message, null, type);
	}

	/** Loads the url on the UI thread, from any thread. */
	public void loadUrl(final String url) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (webView != null) {
					webView.loadUrl(url);
				}
			}
		});
	}

	public void reload() {
		webView.reload();
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void clearHistory() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (webView != null) {
					webView.clearHistory();
				}
			}
		});
	}

	/** Empties the page, e.g. before a native page takes the screen. */
	public void clearPage() {
		webView.stopLoading();
		webView.loadUrl("about:blank");
		webView.clearHistory();
	}

	/** Whether the back key goes back in the page's history. */
	public void setBackEnabled(boolean enabled) {
		if (!backLocked) {
			backEnabled = enabled;
		}
	}

	/** Sets the back key for good: later setBackEnabled calls change nothing. */
	public void setPersistentBackEnabled(boolean enabled) {
		backEnabled = enabled;
		backLocked = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && backEnabled && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Releases the page. */
	public void cleanUp() {
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.destroy();
			webView = null;
		}
	}

	/** The services the page calls, by name. */
	public static class Services {
		private final WebBridge bridge;
		private final HashMap services = new HashMap();

		Services(WebBridge bridge) {
			this.bridge = bridge;
			add("CommonService", new CommonService());
			add("LoginService", new LoginService());
		}

		private void add(String name, BaseService service) {
			service.setContext(bridge, bridge.webView);
			services.put(name, service);
		}

		/**
		 * Runs the action of the service with the JSON args. A synchronous call answers the
		 * result's message at once; an asynchronous one answers "" and queues the result under
		 * the callback id for the page's poll.
		 */
		public String exec(String service, final String action, String args, final String callbackId, boolean async) {
			final BaseService target = (BaseService) services.get(service);
			if (target == null) {
				return ServiceResults.serviceNotFound(service, action).getMessage();
			}
			target.setContext(bridge, bridge.webView);
			final JSONObject params;
			try {
				params = args == null || args.length() == 0 ? new JSONObject() : new JSONObject(args);
			} catch (JSONException ex) {
				SdkLogger.logWarningMessage("WebBridge", "exec", "参数不是json对象, args=" + args);
				return ServiceResults.failureFromException(action, ex).getMessage();
			}
			if (async && !target.isSyncAction(action)) {
				new Thread(new Runnable() {
					public void run() {
						bridge.b.add(callbackId, target.invoke(action, params, callbackId));
					}
				}).start();
				return "";
			}
			return target.invoke(action, params, callbackId).getMessage();
		}
	}

	/** The results of asynchronous calls, handed out one a poll. */
	public static class Callbacks {
		private final LinkedList results = new LinkedList();

		synchronized void add(String callbackId, ServiceResult result) {
			JSONObject entry = new JSONObject();
			try {
				entry.put("callbackId", callbackId);
				entry.put("status", result.getCode());
				entry.put("message", new JSONObject(result.getMessage()));
			} catch (JSONException ex) {
				SdkLogger.logErrorMessage("WebBridge", "callback", "json exception", "json解析异常");
			}
			results.add(entry.toString());
		}

		/** The next waiting result, or "" when there is none. */
		public synchronized String poll() {
			return results.isEmpty() ? "" : (String) results.removeFirst();
		}
	}
}
