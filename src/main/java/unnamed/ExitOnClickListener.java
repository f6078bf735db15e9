/*
 * Dialog button handler that finishes the activity of the holder's view, which must be a
 * PayStatusView.
 */
package unnamed;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
	private PayHolder host;

	ExitOnClickListener(PayHolder holder) {
		this.host = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((PayStatusView) this.host.view).activity.finish();
	}
}
