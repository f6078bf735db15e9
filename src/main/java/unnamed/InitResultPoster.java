/*
 * Main-thread task that logs init stat S for code 0 or A otherwise, then passes code and message
 * to the init listener if one is set.
 */
package unnamed;

final class InitResultPoster implements Runnable {

	final int code;
	final String message;

	InitResultPoster(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public void run() {
		if (CallbackRegistry.initListener != null) {
			if (code == 0) {
				SdkLogger.logStat("init", "S", "");
			} else {
				SdkLogger.logStat("init", "A", "");
			}
			CallbackRegistry.initListener.onResult(code, message);
		}
	}
}
