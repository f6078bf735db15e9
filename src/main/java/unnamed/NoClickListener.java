/*
 * Handles the negative button of a type-3 or type-4 message dialog: it stores 8 and releases the
 * waiting caller's latch.
 */
package unnamed;

import android.content.DialogInterface;

class NoClickListener implements DialogInterface.OnClickListener
{
	final MessageDialogTask owner;

	NoClickListener(MessageDialogTask task) {
		this.owner = task;
	}

	@Override
	public void onClick(DialogInterface target, int which) {
		this.owner.result[0] = 8;
		this.owner.doneLatch.countDown();
	}
}
