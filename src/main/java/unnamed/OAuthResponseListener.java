/*
 * Forwards a response to OAuthLoginTask.onResponse only when the handle matches the task's current
 * request id.
 */
package unnamed;

class OAuthResponseListener implements OnResponseListener {
	final OAuthLoginTask task;
	
	OAuthResponseListener(OAuthLoginTask task) {
		this.task = task;
	}

	@Override
	public void onResponse(int reqHandle, int clientContext) {
		if (reqHandle == task.requestId) {
			task.onResponse(reqHandle);
		}
	}
}
