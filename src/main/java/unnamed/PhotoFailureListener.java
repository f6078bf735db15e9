package unnamed;

/**
 * A zero code or another request's id is ignored. Otherwise -2 is delivered, and the exception is
 * not used.
 */
class PhotoFailureListener implements ErrorListener {
	final PhotoRequest request;

	PhotoFailureListener(PhotoRequest request) {
		this.request = request;
	}

	public void onError(int requestId, int arg1, Exception arg2) {
		if (requestId == request.requestId && arg1 != 0) {
			request.notifyResult(request.response, -2, null);
		}
	}
}
