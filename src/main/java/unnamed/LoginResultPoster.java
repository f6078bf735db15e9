/*
 * Main-thread task delivering a login result: logs stat S for code 0, C for -600 and A for any
 * other code, then calls the login listener; does nothing when none is set.
 */
package unnamed;

final class LoginResultPoster implements Runnable {

	final int code;
	final String message;

	LoginResultPoster(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public void run() {
		if (CallbackRegistry.loginListener != null) {
			if (code == 0) {
				SdkLogger.logStat("login", "S", "");
			} else if (code == -600) {
				SdkLogger.logStat("login", "C", "");
			} else {
				SdkLogger.logStat("login", "A", "");
			}
			CallbackRegistry.loginListener.onResult(code, message);
		}
	}
}
