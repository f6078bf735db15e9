/*
 * Cancel button handler: interrupts the dialog's download thread, then closes the dialog through
 * cancel().
 */
package unnamed;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener{
	final DownloadDialog dialog;
	
	CancelClickListener2(final DownloadDialog dailog) {
	    this.dialog = dailog;
	}
	
	public void onClick(View v) {
	    dialog.downloadThread.interrupt();	
	    dialog.cancel();
	}
}
