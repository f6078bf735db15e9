/*
 * When the bind success dialog is cancelled, whether by the back key or its confirm button,
 * navigates back with no state.
 */
package unnamed;

import android.content.DialogInterface;

final class BindCancelListener implements DialogInterface.OnCancelListener {

	final BindCallback owner;

	BindCancelListener(BindCallback instance) {
		this.owner = instance;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		EventDispatcher.goBack((ContentState) null);
	}

}
