/*
 * Main-thread task that logs user center stat S for code 0 or A otherwise, then passes code and
 * message to the user center listener if set.
 */
package unnamed;

final class UserCenterResultPoster implements Runnable {

	final int code;
	final String message;

	UserCenterResultPoster(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public void run() {
		if (CallbackRegistry.userCenterListener != null) {
			if (code == 0) {
				SdkLogger.logStat("userCenter", "S", "");
			} else {
				SdkLogger.logStat("userCenter", "A", "");
			}
			CallbackRegistry.userCenterListener.onResult(code, message);
		}
	}

}
