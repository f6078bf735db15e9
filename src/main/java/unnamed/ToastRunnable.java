/*
 * Shows its message as a long toast with the global app context; AppUtil posts it to the main
 * handler.
 */
package unnamed;

import android.widget.Toast;

final class ToastRunnable implements Runnable {

	final String message;

	ToastRunnable(String message) {
		this.message = message;
	}

	public void run() {
		Toast.makeText(GlobalState.appContext, message, Toast.LENGTH_LONG).show();
	}
}
