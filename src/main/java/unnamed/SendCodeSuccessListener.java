/*
 * Runs the owning SendCodeRequest's onResponse when a data callback carries its current id, and
 * ignores others.
 */
package unnamed;

class SendCodeSuccessListener implements OnDataListener {
	SendCodeSuccessListener(SendCodeRequest request) {
		this.request = request;
	}

	@Override
	public void onSuccess(int id, int status) {
		if (id != this.request.requestId)
			return;
		this.request.onResponse(id);
	}

	final SendCodeRequest request;
}
