package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.uc.gamesdk.view.SdkWebActivity;

/**
 * Opens the SDK's pages for a business (login, pay, userCenter): the login is the native UC login
 * page, the others are the web pages of their entry. Pages opened from a page (report,
 * setUiBusiness, setPageInfo) reuse the SDK activity.
 */
public class SessionManager2 {
	/** The native page of the UC login (SdkLauncher). */
	static final int LOGIN_PAGE = 1;
	private static boolean busy = false;

	/** True while a page is being opened. */
	public static boolean isBusy() {
		return busy;
	}

	public static void start(String uiBusiness) {
		if ("login".equals(uiBusiness)) {
			setPageInfo(LOGIN_PAGE, uiBusiness);
		} else {
			openPage(uiBusiness, uiBusiness, 2, 0);
		}
	}

	/** Opens the web page of the business's entry. */
	public static void setUiBusiness(String uiBusiness) {
		openPage(uiBusiness, uiBusiness, 2, 0);
	}

	/** Opens a native page of the business. */
	public static void setPageInfo(int pageId, String uiBusiness) {
		openPage(null, uiBusiness, 4, pageId);
	}

	/** Opens the web page of an entry (register, forget_pwd, login_game, ...) for the business. */
	public static void report(String h5EntryKey, String uiBusiness, int pageCount, String title) {
		SdkLogger.logMessage("SessionManager", "report", title + ": " + h5EntryKey);
		openPage(h5EntryKey, uiBusiness, 2, 0);
	}

	/** The server ended the session: the player is logged out. */
	public static void reset(String uiBusiness) {
		GlobalState.loggedIn = false;
		GlobalState.userId = "";
		SdkLogger.logMessage("SessionManager", "reset", "会话失效：" + uiBusiness);
	}

	private static void openPage(String h5EntryKey, String uiBusiness, int workType, int nativePageId) {
		busy = true;
		try {
			Context context = GlobalState.appContext;
			Intent intent = new Intent(context, SdkWebActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("activity_work_type", workType);
			intent.putExtra("uiBusiness", uiBusiness);
			intent.putExtra("h5EntryKey", h5EntryKey);
			intent.putExtra("nativePageId", nativePageId);
			context.startActivity(intent);
		} finally {
			busy = false;
		}
	}
}
