/*
 * Releases the waiting caller when the list dialog is cancelled, leaving the result at its initial
 * value, which showListDialog sets to -1.
 */
package unnamed;

import android.content.DialogInterface;

class ListDialogCancelListener implements DialogInterface.OnCancelListener
{
	final ListDialogTask owner;

	ListDialogCancelListener(ListDialogTask task) {
		this.owner = task;
	}

	@Override
	public void onCancel(DialogInterface target) {
		this.owner.doneLatch.countDown();
	}
}
