/*
 * Reports result -2 to the owning PhoneBindRequest on a fail callback for its current id with a
 * nonzero status.
 */
package unnamed;

/**
 * 手机绑定状态监听器
 */

class PhoneBindStatusListener implements OnFailListener {
	PhoneBindStatusListener(PhoneBindRequest request) {
		this.request = request;
	}

	@Override
	public void onStatus(int id, int status) {
		if ((status == 0) || (id != this.request.requestId))
			return;
		this.request.notifyResult(this.request.response, -2, null);
	}

	final PhoneBindRequest request;
}
