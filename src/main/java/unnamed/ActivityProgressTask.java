/*
 * Shows a non-cancelable progress dialog as soon as a request callback is built and closes it when
 * the response arrives. Subclasses override onResponse and call super first to close the dialog,
 * then act on the result.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

public abstract class ActivityProgressTask implements ResponseCallback {
	private Activity activity;
	private ProgressDialog progressDialog;

	/**
	 * With a null activity no dialog is created, so onResponse and dismissDialog leave nothing to
	 * close.
	 */
	public ActivityProgressTask(Activity activity, int messageId) {
		if (activity != null) {
			this.activity = activity;
			progressDialog = new ProgressDialog(this.activity);
			progressDialog.setMessage(this.activity.getText(messageId));
			progressDialog.setCancelable(false);
			// The dialog is not shown while the activity is finishing; the String constructor
			// shows it without this check.
			if (!this.activity.isFinishing()) {
				progressDialog.show();
			}
		}
	}

	public ActivityProgressTask(Activity activity, String message) {
		if (activity != null) {
			this.activity = activity;
			progressDialog = new ProgressDialog(this.activity);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
