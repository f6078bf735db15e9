/*
 * Delivers a pay result on the main thread, logging S for code 0 or A otherwise; the payload is
 * null for the facade's error codes.
 */
package unnamed;

final class PayResultPoster implements Runnable {

	final int code;
	final PageState2 payResult;

	PayResultPoster(int code, PageState2 payResult) {
		this.code = code;
		this.payResult = payResult;
	}

	public void run() {
		if (CallbackRegistry.payListener != null) {
			if (code == 0) {
				SdkLogger.logStat("pay", "S", "");
			} else {
				SdkLogger.logStat("pay", "A", "");
			}
			CallbackRegistry.payListener.onResult(code, payResult);
		}
	}
}
