package unnamed;

/**
 * Forwards data only for the current request id. dataSize is not used.
 */
class PhotoCompleteListener implements OnDataListener {
	final PhotoRequest request;

	PhotoCompleteListener(PhotoRequest request) {
		this.request = request;
	}

	public void onSuccess(int requestId, int dataSize) {
		if (requestId == request.requestId) {
			request.onResponse(requestId);
		}
	}

}
