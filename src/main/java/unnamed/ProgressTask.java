/*
 * Wraps AsyncTask so a subclass supplies work, which runs on a background thread, and onWorkDone,
 * which runs on the UI thread. onPreExecute shows a non-cancelable dialog, and the default
 * onWorkDone dismisses it, so overrides must call super.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class ProgressTask extends AsyncTask {
	protected Context context;
	protected ProgressDialog progressDialog;
	private String message;

	public ProgressTask(Context context, String message) {
		super();
		this.context = context;
		this.message = message;
	}

	/**
	 * 子类覆盖这个方法完成对应的工作
	 */
	protected Void work() {
		return null;
	}

	/**
	 * 在work工作完成之后的回调
	 */
	protected void onWorkDone(Void result) {
		this.progressDialog.dismiss();
	}

	@Override
	protected Object doInBackground(Object... objs) {
		return work();
	}

	@Override
	protected void onPostExecute(Object voidresult) {
		onWorkDone((Void) voidresult);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
