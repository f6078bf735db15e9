package unnamed;

import android.app.Activity;

final class PayCompleteTask extends ActivityProgressTask {

	private PayClickHandler host;
	private final ActivityDialog dialog;

	PayCompleteTask(PayClickHandler host, Activity activity, String s,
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
			this.host.clickListener.owner.refresh();
			this.host.clickListener.owner.onPayComplete(PayStatusView.chargeId);
		}
	}
}
