/*
 * Fails the ThirdPartyLoginTask with -2 on a nonzero error code for its current request id; other
 * requests are ignored.
 */
package unnamed;

class ThirdPartyErrorListener implements OnErrorCodeListener {
	final ThirdPartyLoginTask task;
	
	ThirdPartyErrorListener(ThirdPartyLoginTask task) {
		this.task = task;
	}

	@Override
	public void onErrorCode(int reqHandle, int errorCode) {
		if (errorCode != 0 && reqHandle == task.requestId) {
			task.notifyResult(task.response, -2, null);
		}
	}

}
