/*
 * Shared by AppCenterPage and RechargeWebContent. It inflates the root layout, sets up the page's
 * WebView with ExternalDownloadListener, PageWebViewClient and DialogChromeClient, and builds the
 * shop URL with a signed token. createView and bindWebView must run before refreshView, which uses
 * the stored webView. The context taken from the owner at construction is used for the dialogs and
 * for the network checks.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WebPageHelper {

	Context context;

	private WebView webView;
	private View rootView;

	private int currentFlag = -1;

	private NdFrameInnerContent owner;

	public WebPageHelper(NdFrameInnerContent owner) {
		this.owner = owner;
		context = owner.getContext();
	}

	/**
	 * 构造令牌
	 * 
	 * @return 令牌，失败返回null
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	private static String buildSignToken() throws UnsupportedEncodingException,
			NoSuchAlgorithmException {
		// Hashes "@!#android@!#" plus the device version, then "@!#" and the UIN when logged in,
		// then "@!#", the constant salt and "@!#". MD5 of the UTF-8 bytes is returned as hex
		// through HexUtil.toHex.
		StringBuilder sb = new StringBuilder();
		sb.append("@!#");
		sb.append("android");
		sb.append("@!#");
		sb.append(DeviceUtil2.getDeviceVersion());

		if (AccountManager2.getInstance().isLoggedIn()) {
			// 如果用户没有登陆，不增加
			String id = AccountManager2.getInstance().getLoginUin();
			if (id == null) {
				Log.d("App Center", "Invalid User ID.");
				// A null UIN becomes "", so the separator is still added and the field count
				// matches the logged-in layout.
				id = "";
			}
			sb.append("@!#");
			sb.append(id);
		}

		sb.append("@!#");
		sb.append("SIGN_SALT_PLACEHOLDER");
		sb.append("@!#");

		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] bytes = sb.toString().getBytes("utf-8");
		digest.update(bytes, 0, bytes.length);
		bytes = digest.digest();
		if (bytes != null) {
			return HexUtil.toHex(bytes);
		}
		return null;
	}

	/**
	 * 取网络类型 2
	 */
	private String getNetworkType2() {
		// 如果是WIFI 连接返回 WIFI
		// 如果是其他网络连接返回其他网络名称
		String netWorkType = "other";

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// WiFi is checked first, so a connected WiFi network wins even when mobile data is also
		// connected.
		if (info != null && info.isAvailable() && info.isConnected()) {
			netWorkType = "wifi";
		} else {
			info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// Only a connected mobile network is named through networkTypeName; no connection at
			// all stays "other".
			if (info != null && info.isAvailable() && info.isConnected()) {
				TelephonyManager mTelephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				int networkType = mTelephonyManager.getNetworkType();

				netWorkType = networkTypeName(networkType);
			}
		}

		return netWorkType;
	}

	/**
	 * 返回NetworkType相关字串
	 * 
	 * @return 结果字符
	 */
	private static String networkTypeName(int networkType) {
		String ret;
		// Only the value 1 yields "gprs"; every other value yields "other".
		switch (networkType) {
			case 1: // 2G
				ret = "gprs";
				break;
			default:
				ret = "other";
				break;
		}
		return ret;
	}

	/**
	 * 创建页面
	 * 
	 * @return 创建好的页面
	 */
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.nd_content_mobile, null);
		return rootView;
	}

	public String buildUrl(int appKey, int requestType) {
		final boolean isLoggedIn = AccountManager2.getInstance().isLoggedIn();

		final StringBuffer buffer = new StringBuffer(AccountManager2.getInstance().getShopUrl(UrlConfig.SHOP_URL));
		// An appKey of 0 leaves out id=, so the query starts with ?pt=android.
		if (appKey != 0) {
			buffer.append("?id=");
			buffer.append(appKey);
			buffer.append("&pt=android");
		} else {
			buffer.append("?pt=android");
		}

		// A requestType of -1 sends back=false; any other value sends back=true.
		if (requestType == -1) {
			buffer.append("&back=false");
		} else {
			buffer.append("&back=true");
		}

		buffer.append("&fv=");
		buffer.append(DeviceUtil2.getDeviceVersion());

		if (isLoggedIn) {
			String id = AccountManager2.getInstance().getLoginUin();
			if (id == null) {
				Log.d("App Center", "Invalid User ID.");
				id = "";
			}
			buffer.append("&uid=");
			buffer.append(id);

			String nickName;
			String nick = AccountManager2.getInstance().getNickname();
			if (nick != null) {
				// The nickname is URL-encoded so that spaces and non-ASCII characters fit in the
				// query; uid is appended as it is.
				nickName = URLEncoder.encode(nick);
			} else {
				Log.d("App Center", "Invalid User Nick Name.");
				nickName = "";
			}
			buffer.append("&un=");
			buffer.append(nickName);
		}

		try {
			// "&ct=" is appended before the token is built, so if hashing throws, the URL keeps an
			// empty ct= and building goes on.
			buffer.append("&ct=");
			buffer.append(buildSignToken());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Is 1 only when appKey equals the account's app ID; for example, appKey 0 with app ID 100
		// gives 0.
		final int isCurrent = appKey != AccountManager2.getInstance().getAppId() ? 0 : 1;
		buffer.append("&iscurrent=");
		buffer.append(isCurrent);

		final String network = getNetworkType2();
		buffer.append("&network=");
		buffer.append(network);

		final int appId = AccountManager2.getInstance().getAppId();

		buffer.append("&appid=");
		buffer.append(appId);

		return buffer.toString();
	}

	public void refreshView(int flag) {
		// Needs bindWebView to have stored the WebView first.
		webView.refreshDrawableState();
	}

	public void bindWebView(View loadingView, WebView webView,
			ProgressBar progressBar, boolean enableClose) {
		// The loading view starts hidden; RechargeWebContent shows it again with error text after
		// two failed fetches.
		loadingView.setVisibility(View.GONE);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVisibility(View.VISIBLE);

		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);

		// Stored for refreshView.
		this.webView = webView;
		if (null != webView) {
			webView.setDownloadListener(new ExternalDownloadListener(this,
					webView));
			webView.setWebViewClient(new PageWebViewClient(this, enableClose,
					webView, loadingView));
			webView.getSettings().setJavaScriptEnabled(true);

			webView.setWebChromeClient(new DialogChromeClient(this, progressBar));
		}
	}

}
