/*
 * Handles the positive button of type-3 and type-4 message dialogs: it stores 4, the value confirm
 * tests for, and releases the caller.
 */
package unnamed;

import android.content.DialogInterface;

class YesClickListener implements DialogInterface.OnClickListener
{
	final MessageDialogTask owner;

	YesClickListener(MessageDialogTask task) {
		this.owner = task;
	}

	@Override
	public void onClick(DialogInterface target, int which) {
		this.owner.result[0] = 4;
		this.owner.doneLatch.countDown();
	}
}
