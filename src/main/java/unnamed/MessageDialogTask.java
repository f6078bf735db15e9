/*
 * Builds and shows a message dialog on the handler's thread. The buttons, chosen by request type,
 * write a code into the shared result and count down the latch the blocked caller waits on.
 */
package unnamed;

import android.app.AlertDialog;

import java.util.concurrent.CountDownLatch;

final class MessageDialogTask implements Runnable
{
	final DialogMessage request;
	final CountDownLatch doneLatch;
	final String[] buttons;
	final int[] result;

	MessageDialogTask(DialogMessage message, CountDownLatch latch, String[] ss, int[] is) {
		this.request = message;
		this.doneLatch = latch;
		this.buttons = ss;
		this.result = is;
	}

	// result codes: 1 = OK, 2 = cancel, 4 = yes, 8 = no
	@Override
	public void run() {
		AlertDialog.Builder ad = new AlertDialog.Builder(DojaSystem.activity);
		ad.setTitle(this.request.title);
		ad.setMessage(this.request.message+"\n                        ");
		ad.setOnCancelListener(new MessageDialogCancelListener(this));

		// Types 3 and 4 use buttons 1 and 2, and type 4 also button 3; other types use button 0.
		// So buttons needs four entries for types 3 and 4. The default stored here is what a
		// cancel returns: 2 for type 4, 8 for type 3, 1 otherwise.
		if(this.request.type==4||this.request.type==3)
		{
			ad.setPositiveButton(this.buttons[1],new YesClickListener(this));
			ad.setNegativeButton(this.buttons[2],new NoClickListener(this));
			if(this.request.type==4)
			{
				this.result[0] = 2;
				ad.setNeutralButton(this.buttons[3],new NeutralClickListener(this));
			}
			else
			{
				this.result[0] = 8;
			}
		}
		else
		{
			this.result[0] = 1;
			ad.setPositiveButton(this.buttons[0],new OkClickListener(this));
		}
		// Only types 0, 1 and 2 get an icon.
		if(this.request.type==2) ad.setIcon(android.R.drawable.ic_delete);
		if(this.request.type==1) ad.setIcon(android.R.drawable.ic_dialog_alert);
		if(this.request.type==0) ad.setIcon(android.R.drawable.ic_dialog_info);
		ad.show();
	}
}
