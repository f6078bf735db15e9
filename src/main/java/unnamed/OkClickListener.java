/*
 * Handles the single button of message dialogs of types other than 3 and 4: it stores 1 and
 * releases the waiting caller.
 */
package unnamed;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener
{
	final MessageDialogTask owner;

	OkClickListener(MessageDialogTask task) {
		this.owner = task;
	}

	@Override
	public void onClick(DialogInterface target, int which) {
		this.owner.result[0] = 1;
		this.owner.doneLatch.countDown();
	}
}
