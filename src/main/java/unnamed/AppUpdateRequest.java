/*
 * Fetches update details for one app. startRequest stores the id and code 1005 before execute,
 * addParams sends the id as AppId, and parseResponse maps the response fields into an
 * AppUpdateInfo.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * @see ServerRequest
 */
public class AppUpdateRequest extends ServerRequest {
	private int appId = 0;

	protected AppUpdateInfo parseUpdateInfo(RequestResponse rsp) {
		AppUpdateInfo info = new AppUpdateInfo();
		info.setVersion(rsp.getString("AppVersion"));
		info.setDownloadUrl(rsp.getString("DownloadUrl"));
		try {
			// A missing or non-numeric SoftSize makes parseLong throw; the exception is swallowed,
			// so the size keeps its default and the rest of the info is still returned.
			info.setSize(Long.parseLong(rsp.getString("SoftSize")));
		} catch (Exception e) {
		}
		info.setIdentify(rsp.getString("SoftIdentify"));
		return info;
	}

	protected void onFailure(int errCode) {
		super.onFailure(errCode);
	}

	/**
	 * 发起异步请求。请求的结果通过参数callback返回。
	 * 
	 * @param context
	 *            上下文。
	 * @param appId
	 *            应用ID。
	 * @param callback
	 *            回调接口。
	 */
	public void startRequest(Context context, int appId, ResultCallback callback) {
		this.appId = appId;
		code = 1005;
		flag = 0;
		command = ServerConfig.encodedCommandN;
		execute(context, callback);
	}

	protected void addParams(HashMap params) {
		super.addParams(params);
		// Negative ids are sent as 0, so -5 becomes "0".
		params.put("AppId", String.valueOf((appId < 0 ? 0 : appId)));
	}

	protected Object parseResponse(RequestResponse rsp) {
		return (Object) parseUpdateInfo(rsp);
	}

}
