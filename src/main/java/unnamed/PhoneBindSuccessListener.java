/*
 * Runs the owning PhoneBindRequest's onResponse when a data callback carries its current id, and
 * ignores other ids.
 */
package unnamed;

/**
 * 手机绑定成功监听器
 */

class PhoneBindSuccessListener implements OnDataListener {
	PhoneBindSuccessListener(PhoneBindRequest request) {
		this.request = request;
	}

	@Override
	public void onSuccess(int id, int status) {
		if (id != this.request.requestId)
			return;
		this.request.onResponse(id);
	}

	final PhoneBindRequest request;
}
