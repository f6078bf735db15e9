/*
 * Loads the list of promoted apps. startRequest stores the context and the limit and sends request
 * code 1001, addParams adds MaxDisplay, and parseResponse builds NdAppPromotion objects from the
 * AppList array. Apps already installed on the device are left out.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.entry.NdAppPromotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推广渠道列表的请求对象。
 * 
 * @see ServerRequest
 */
public class PromotionListRequest extends ServerRequest {
	private int maxDisplay = 0;

	/**
	 * Set in startRequest and read by isAppInstalled during parsing, so it must be set before the
	 * response is parsed.
	 */
	private Context context;

	private boolean isAppInstalled(String identify)
	{
		try {
			// getPackageInfo throws when the package is absent, and the catch turns that into
			// false.
			context.getPackageManager().getPackageInfo(identify, 0);
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 解析响应中的推广渠道列表，跳过已安装的应用。
	 * 
	 * @param rsp
	 *            服务器响应数据对象。
	 * @return 返回解析的结果。
	 */
	protected List parseAppList(RequestResponse rsp) {
		List buffer = new ArrayList();
		JSONArray arr = rsp.getArray("AppList");
		if (arr != null && arr.length() > 0) {
			final int n = arr.length();
			for (int i = 0; i < n; i++) {
				try {
					JSONObject o = arr.getJSONObject(i);
					
					// An entry with a null or empty SoftIdentify is never checked against
					// installed packages, so it is kept.
					if (!o.isNull("SoftIdentify")) {
						String identify = o.optString("SoftIdentify", "");
						if (!TextUtils.isEmpty(identify) && isAppInstalled(identify))
							continue;
					}
					
					NdAppPromotion appInfo = new NdAppPromotion();
					appInfo.setAppId(o.optInt("AppId", 0));
					appInfo.setAppName(o.optString("AppName", ""));
					appInfo.setCheckSum(o.optString("CheckSum", ""));
					appInfo.setGoodsName(o.optString("GoodsName", ""));
					appInfo.setAwardCount(o.optInt("AwardCount", 0));

					// The isNull check stores an empty string for a missing or JSON-null Note
					// instead of relying on what optString returns for it; Ext is handled the same
					// way.
					if (!o.isNull("Note")) {
						appInfo.setNote(o.optString("Note", ""));
					} else
						appInfo.setNote("");
					
					if (!o.isNull("Ext"))
						appInfo.setExt(o.optString("Ext", ""));
					else
						appInfo.setExt("");

					buffer.add(appInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer;
	}

	protected void onFailure(int errCode) {
		super.onFailure(errCode);
	}

	/**
	 * 发起异步请求。请求的结果通过参数callback返回。
	 * 
	 * @param context
	 *            上下文。
	 * @param maxDisplay
	 *            显示的最大渠道数。
	 * @param callback
	 *            回调接口。
	 */
	public void startRequest(Context context, int maxDisplay,
			ResultCallback callback) {
		this.maxDisplay = maxDisplay;
		this.context = context;
		code = 1001;
		flag = 0;
		command = ServerConfig.encodedCommandN;
		execute(context, callback);
	}

	protected void addParams(HashMap params) {
		super.addParams(params);
		// Negative limits are sent as 0; PromotionListView passes 0.
		params.put("MaxDisplay", String.valueOf((maxDisplay < 0 ? 0
				: maxDisplay)));
	}

	protected Object parseResponse(RequestResponse rsp) {
		return (Object) parseAppList(rsp);
	}
}
