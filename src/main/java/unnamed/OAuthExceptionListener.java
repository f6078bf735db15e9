/*
 * Fails the OAuthLoginTask with -2 when a nonzero code arrives for its current request id; the
 * exception object is ignored.
 */
package unnamed;

class OAuthExceptionListener implements OnExceptionListener {
	final OAuthLoginTask task;
	
	OAuthExceptionListener(OAuthLoginTask task) {
		this.task = task;
	}

	@Override
	public void onException(int reqHandle, int errorCode, Exception e) {
		if (reqHandle == task.requestId && errorCode != 0) {
			task.notifyResult(task.response, -2, null);
		}
	}
}
