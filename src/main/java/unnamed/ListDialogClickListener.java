/*
 * Stores the clicked item's index in the task's shared result, then counts down the latch so the
 * blocked showListDialog caller returns that index.
 */
package unnamed;

import android.content.DialogInterface;

class ListDialogClickListener implements DialogInterface.OnClickListener
{
	final ListDialogTask owner;

	ListDialogClickListener(ListDialogTask task) {
		this.owner = task;
	}

	@Override
	public void onClick(DialogInterface target, int which) {
		this.owner.result[0] = which;
		this.owner.doneLatch.countDown();
	}
}
