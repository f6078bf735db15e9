/*
 * Runs on the handler's thread to show a titled item list on DojaSystem.activity. Its result array
 * and latch are shared with the blocked caller, and the click or cancel listener releases them.
 * Only a click writes the result.
 */
package unnamed;

import android.app.AlertDialog;

import java.util.concurrent.CountDownLatch;

final class ListDialogTask implements Runnable
{
	final String title;
	final CountDownLatch doneLatch;
	final String[] items;
	final int[] result;

	ListDialogTask(String s, CountDownLatch latch, String[] ss, int[] is) {
		this.title = s;
		this.doneLatch = latch;
		this.items = ss;
		this.result = is;
	}

	@Override
	public void run() {
		AlertDialog.Builder ad = new AlertDialog.Builder(DojaSystem.activity);
		ad.setTitle(this.title);
		ad.setOnCancelListener(new ListDialogCancelListener(this));
		ad.setItems(this.items,new ListDialogClickListener(this));
		ad.setIcon(android.R.drawable.ic_dialog_info);
		ad.show();
	}
}
