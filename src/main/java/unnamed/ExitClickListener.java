package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	private PaymentSession session;
	private final AlertDialog.Builder dialogBuilder;
	private final PayCallback2 callback;

	ExitClickListener(
			final PaymentSession session,
			final AlertDialog.Builder builder,
			final PayCallback2 payCallback ) {
		this.session = session;
		dialogBuilder = builder;
		callback = payCallback;
	}

	@Override
	public final void onClick(
			final DialogInterface dialogInterface,
			final int n ) {
		dialogBuilder.create().dismiss();
		if ( callback != null
				&& callback instanceof LoadingDialog ) {
			((LoadingDialog) callback).dismissDialog();
		}
		session.activity.finish();
	}
}
