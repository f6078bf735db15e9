/*
 * AsyncTask that runs SdkHttpWorker.syncPostWithUrl with the stored name, path and params on a
 * background thread, then hands the SdkResponse to the callback on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

public class ResponseTask extends AsyncTask {
	private String requestName;
	private String requestPath;
	private JsonSerializable params;
	private ResultCallback4 callback;
	
	public ResponseTask(ResultCallback4 callback,String requestName,String requestPath,JsonSerializable params){
		this.callback = callback;
		this.requestName = requestName;
		this.requestPath = requestPath;
		this.params = params;
	}
	
	/**
	 * The varargs passed to execute are ignored; the fields set in the constructor drive the
	 * request.
	 */
	protected SdkResponse doRequest(Object... params){
		SdkResponse response = SdkHttpWorker.syncPostWithUrl(this.requestName,this.requestPath,this.params);
		return response;
	}
	
	protected void deliverResult(SdkResponse response){
		super.onPostExecute(response);
		this.callback.onResult(response);
	}
	
	protected Object doInBackground(Object[] args){
		return doRequest(args);
	}
	
	protected void onPostExecute(Object result){
		deliverResult((SdkResponse)result);
	}
}
