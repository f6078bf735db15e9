/*
 * Serves two click paths. As a dialog button, it dismisses the dialog, closes the callback if that
 * is a LoadingDialog, and finishes the session's activity. As a view click, it closes the owning
 * NavWebView. Each constructor fills only the fields its own path reads.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

final class ExitClickListener implements DialogInterface.OnClickListener, android.view.View.OnClickListener {
	private PaymentSession session;
	private final AlertDialog.Builder dialogBuilder;
	private final PayCallback2 callback;
	final NavWebView owner;

	ExitClickListener(
			final PaymentSession session,
			final AlertDialog.Builder builder,
			final PayCallback2 payCallback ) {
		this.session = session;
		dialogBuilder = builder;
		callback = payCallback;
		owner = null;
	}

	ExitClickListener(NavWebView inst)
	{
		super();
		owner = inst;
		dialogBuilder = null;
		callback = null;
	}

	@Override
	public final void onClick(
			final DialogInterface dialogInterface,
			final int n ) {
		// Relies on the session, builder and callback set by the three-argument constructor.
		dialogBuilder.create().dismiss();
		if ( callback != null
				&& callback instanceof LoadingDialog ) {
			((LoadingDialog) callback).dismissDialog();
		}
		session.activity.finish();
	}

	@Override
	public void onClick(View view)
	{
		// Relies on owner, which only the NavWebView constructor sets.
		owner.close();
		Log.d("DebugMessage","Webview Exit");
	}
}
