/*
 * Reports result -2 to the owning PhoneBindRequest on an error callback for its current id, unless
 * the status is 0.
 */
package unnamed;

class PhoneBindErrorListener implements ErrorListener {
	PhoneBindErrorListener(PhoneBindRequest request) {
		this.request = request;
	}

	@Override
	public void onError(int id, int status, Exception exception) {
		if ((id != this.request.requestId) || (status == 0))
			{return;
		}this.request.notifyResult(this.request.response, -2, null);
	}

	final PhoneBindRequest request;
}
