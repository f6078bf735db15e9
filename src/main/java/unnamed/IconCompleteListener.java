/*
 * Passes a finished download to IconRequest.onResponse and ignores events whose id differs from
 * the request's current requestId.
 */
package unnamed;

class IconCompleteListener implements OnDataListener {
	final IconRequest request;

	IconCompleteListener(IconRequest request) {
		this.request = request;
	}

	public void onSuccess(int requestId, int dataSize) {
		if (requestId == request.requestId) {
			request.onResponse(requestId);
		}
	}

}
