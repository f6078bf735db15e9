/*
 * Dialog button handler that forwards a stored response to the payment callback and then closes
 * the dialog. The callback is skipped when either it or the response is null, but the dialog is
 * still dismissed.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmCallbackListener implements DialogInterface.OnClickListener {
	private final PayCallback2 callback;
	private final BaseResponse response;
	private PayConfirmHost owner;

	ConfirmCallbackListener(PayConfirmHost host, PayCallback2 payCallback,
			BaseResponse response) {
		this.owner = host;
		this.callback = payCallback;
		this.response = response;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		if (this.callback != null && this.response != null) {
			this.callback.onResult(this.response);
		}
		dialogInterface.dismiss();
	}
}
