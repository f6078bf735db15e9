/*
 * When the bind-confirm success dialog is cancelled, including through its confirm button, goes
 * back with no state.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmCancelListener implements DialogInterface.OnCancelListener {

	final BindConfirmCallback owner;

	ConfirmCancelListener(BindConfirmCallback instance) {
		this.owner = instance;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		EventDispatcher.goBack((ContentState) null);
	}

}
