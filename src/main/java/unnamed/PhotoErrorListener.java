package unnamed;

/**
 * A zero code or another request's id is ignored. Otherwise -2 is delivered without a photo.
 */
class PhotoErrorListener implements OnFailListener {
	final PhotoRequest request;
	
	PhotoErrorListener (PhotoRequest request) {
		this.request = request;
	}
	
	public void onStatus(int requestId, int arg1) {
		if (arg1 != 0 && requestId == request.requestId) {
			request.notifyResult(request.response, -2, null);
		}
	}

}
