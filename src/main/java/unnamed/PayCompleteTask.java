/*
 * After super closes its progress dialog, and only when retCode is 0, it dismisses the given
 * dialog. It then has the click listener's host show loading and then a message with
 * PayStatusView.chargeTransId.
 */
package unnamed;

import android.app.Activity;

final class PayCompleteTask extends ActivityProgressTask {

	private PayButtonCallback host;
	private final ActivityDialog dialog;

	PayCompleteTask(PayButtonCallback host, Activity activity, String s,
			ActivityDialog dialog) {
		super(activity, s);
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void onResponse(BaseResponse baseResponse) {
		super.onResponse(baseResponse);
		if (baseResponse.retCode == 0) {
			this.dialog.dismiss();
			this.host.clickListener.host.showLoading();
			this.host.clickListener.host.showMessage(PayStatusView.chargeTransId);
		}
	}
}
