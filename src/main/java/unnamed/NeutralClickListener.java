/*
 * Handles the neutral button of a type-4 message dialog: it stores 2, the same code a cancel
 * leaves, and releases the waiting caller.
 */
package unnamed;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener
{
	final MessageDialogTask owner;

	NeutralClickListener(MessageDialogTask task) {
		this.owner = task;
	}

	@Override
	public void onClick(DialogInterface target, int which) {
		this.owner.result[0] = 2;
		this.owner.doneLatch.countDown();
	}
}
