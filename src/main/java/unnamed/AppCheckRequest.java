/*
 * Sends a check request for a target app through ServerRequest. startRequest stores the target id
 * and request code 1002 before execute, addParams adds the id as TargetAppId, and parseResponse
 * turns any response into Boolean true.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class AppCheckRequest extends ServerRequest {
	/** 请求目标游戏的ID */
	private int targetAppId = 0;

	/**
	 * 解析响应是否成功。
	 * 
	 * @param rsp
	 *            响应对象。
	 */
	protected Boolean parseCheckResult(RequestResponse rsp) {
		return new Boolean(true);
	}

	protected void onFailure(int errCode) {
		super.onFailure(errCode);
	}

	/**
	 * 发起异步请求。请求的结果通过参数callback返回。
	 * 
	 * @param context
	 *            上下文。
	 * @param targetId
	 *            目标推广渠道的ID。
	 * @param callback
	 *            回调接口。
	 */
	public void startRequest(Context context, int targetId,
			ResultCallback callback) {
		targetAppId = targetId;
		// Unlike the update and list requests, this one sends the target id without clamping, so a
		// negative id goes out as-is.
		code = 1002;
		flag = 0;
		command = ServerConfig.encodedCommandN;
		execute(context, callback);
	}

	protected void addParams(HashMap params) {
		super.addParams(params);
		params.put("TargetAppId", String.valueOf((targetAppId)));
	}

	protected Object parseResponse(RequestResponse rsp) {
		return (Object) parseCheckResult(rsp);
	}

}
