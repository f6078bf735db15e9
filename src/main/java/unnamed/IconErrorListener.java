/*
 * Reports -2 through IconRequest.notifyResult when a nonzero status arrives for the current
 * request id; status 0 is ignored.
 */
package unnamed;

class IconErrorListener implements OnFailListener {
	final IconRequest request;
	
	IconErrorListener (IconRequest request) {
		this.request = request;
	}
	
	public void onStatus(int requestId, int arg1) {
		if (arg1 != 0 && requestId == request.requestId) {
			request.notifyResult(request.response, -2, null);
		}
	}

}
