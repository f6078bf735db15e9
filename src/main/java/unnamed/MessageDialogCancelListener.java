/*
 * Counts down the latch on cancel without writing, so the caller gets the default that
 * MessageDialogTask.run stored for the dialog type.
 */
package unnamed;

import android.content.DialogInterface;

class MessageDialogCancelListener implements DialogInterface.OnCancelListener
{
	final MessageDialogTask owner;

	MessageDialogCancelListener(MessageDialogTask task) {
		this.owner = task;
	}

	@Override
	public void onCancel(DialogInterface target) {
		this.owner.doneLatch.countDown();
	}
}
