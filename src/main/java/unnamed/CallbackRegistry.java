/*
 * Holds the init, login, pay and user center listeners and a profile provider as statics. Each
 * post method wraps its code and payload in a poster runnable on the main handler. Posters read
 * the listener when they run, so whichever listener is registered then receives the result, and a
 * null listener drops it.
 */
package unnamed;

public class CallbackRegistry {

	static ResultCallback3 initListener;
	static ResultCallback3 payListener;
	static ResultCallback3 loginListener;
	static ResultCallback3 userCenterListener;
	private static ProfileProvider profileLookup;

	public static ProfileProvider getProfileLookup() {
		return profileLookup;
	}

	public static void postInitResult(int code, String message) {
		GlobalState.mainHandler.post(new InitResultPoster(code, message));
	}

	public static void postPayResult(int code, PageState2 payResult) {
		GlobalState.mainHandler.post(new PayResultPoster(code, payResult));
	}

	public static void setProfileLookup(ProfileProvider lookup) {
		profileLookup = lookup;
	}

	public static void setInitListener(ResultCallback3 listener) {
		initListener = listener;
	}

	public static void postLoginResult(int code, String message) {
		GlobalState.mainHandler.post(new LoginResultPoster(code, message));
	}

	public static void setLoginListener(ResultCallback3 listener) {
		loginListener = listener;
	}

	public static void postUserCenterResult(int code, String message) {
		GlobalState.mainHandler.post(new UserCenterResultPoster(code, message));
	}

	public static void setPayListener(ResultCallback3 listener) {
		payListener = listener;
	}

	public static void setUserCenterListener(ResultCallback3 listener) {
		userCenterListener = listener;
	}
}
