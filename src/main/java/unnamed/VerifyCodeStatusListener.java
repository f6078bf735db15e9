/*
 * Reports result -2 to the owning VerifyCodeRequest on a fail callback for its current id with a
 * nonzero status.
 */
package unnamed;

/**
 * 验证码状态监听器
 */

class VerifyCodeStatusListener implements OnFailListener {
	VerifyCodeStatusListener(VerifyCodeRequest request) {
		this.request = request;
	}

	@Override
	public void onStatus(int id, int status) {
		if ((status == 0) || (id != this.request.requestId))
			return;
		this.request.notifyResult(this.request.response, -2, null);
	}

	final VerifyCodeRequest request;
}
