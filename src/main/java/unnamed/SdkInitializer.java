/*
 * Drives SDK startup. startInit launches one InitTask thread at a time, guarded by a lock and a
 * flag that onInitFinished clears before posting the success or failure code. loadSystemConfig
 * fetches the system config and applies the hosts, trusted domains, log upload settings and
 * app-cache policy it contains. applySi requests an si and stores it. Both return the raw
 * response, so callers judge success from it even if parsing failed.
 */
package unnamed;

import cn.uc.gamesdk.bridge.WebBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitializer {
	private static final Object LOCK = new Object();
	private static boolean initializing = false;

	/**
	 * The auth time and freq listener are reset even when a run is already in progress; only the
	 * thread start is guarded.
	 */
	public static void startInit() {
		SdkPreferences.setCmccAuthTime(-1L);
		SdkResponse.setFreqListener(null);

        synchronized (LOCK) {
            if (initializing) {
                return;
            }
            initializing = true;
        }

		new Thread(new InitTask()).start();
	}

	public static SdkResponse loadSystemConfig() {
		// 获取域名配置
		SystemConfigData data = new SystemConfigData();
		data.setDebug(GlobalState.debug);
		SdkResponse response = SdkHttpWorker.syncPostWithUrl(ServerUrls.getHostUrl(), "system.config", data);
		if (response.isSuccess()) {
			try {
				JSONObject obj = (JSONObject) response.getData();
				// 获取远程服务器地址
				JSONArray jarr = obj.getJSONArray("host");
				int len = jarr.length();
				for (int i = 0; i < len; i++) {
					JSONObject eachObj = jarr.getJSONObject(i);
					String scope = eachObj.getString("scope");
					String url = eachObj.getString("url");
					ServerUrls.putUrl(scope, url);
				}

				// 保存可信的域名列表
			    JSONArray trustDomains = obj.optJSONArray("trustDomain");
		            
			    // trustDomain is optional, and its entries are appended to any already held in
			    // TrustConfig.
			    if (trustDomains != null) {
	                for (int i = 0, size = trustDomains.length(); i < size; i++) {
	                    TrustConfig.trustDomains.add(trustDomains.getString(i));
	                }
			    }
				// 获取log相关信息
                JSONObject log = obj.optJSONObject("log");
                if (log != null) {
                    // Defaults: size 10 KB, upload 1, level 0; an upload tag of 0 forces the log
                    // flags to 0 whatever the level says.
                    int maxUploadKb = log.optInt("size", 10);
                    int uploadTag = log.optInt("upload", 1);

                    int logFlags = log.optInt("level", 0);

                    if (uploadTag == 0) {
                        // 如果标识位是0,那么logFlags只取0
                        LogUploader.setLogFlags(uploadTag);
                    } else {
                        LogUploader.setLogFlags(logFlags);
                    }
                    LogUploader.setMaxUploadKb(maxUploadKb);
                    LogUploader.startUpload();
                }
				if (obj.has("appCache")) {
					// 0或者不返回表示可以使用AppCache；1表示不使用；
					int oldAppCachePolicy = obj.optInt("appCache", 0);
					SdkPreferences.setAppCachePolicy(oldAppCachePolicy);
					
					// Policy 1 clears the web app cache and deletes both webview databases; a
					// failure there is only logged.
					if(oldAppCachePolicy == 1) {
						try {
							WebBridge.clearAppCache(AppUtil.getContext(), 0);
							AppUtil.getContext().deleteDatabase("webview.db");
							AppUtil.getContext().deleteDatabase("webviewCache.db");
						} catch (Exception e) {
							SdkLogger.logErrorMessage("InitCtrl", "systemConfig", "SDK INNER API call error", "清除离线缓存出错");
						}
					}
				}
			} catch (Exception e) {
				SdkLogger.logErrorMessage("InitCtrl", "systemConfig", "json exception", "数据解析错误");
			}
		}
		
		return response;
	}

	public static SdkResponse applySi() {
		// 申请si
		EmptyData data = new EmptyData();
		SdkResponse response = SdkHttpWorker.syncPostWithUrl(ServerUrls.getSiUrl(), "si.apply", data);
		if (response.isSuccess()) {
			// 保存si
			JSONObject obj = (JSONObject) response.getData();
			try {
				String si = obj.getString("si");
				SdkPreferences.setSi(obj.getString("si"));
				SdkLogger.logMessage("InitCtrl", "siApply", "si:" + si + " 保存成功");
			} catch (JSONException e) {
				SdkLogger.logErrorMessage("InitCtrl", "siApply", "json exception", "数据解析错误");
			}
		}
		return response;
	}

	/**
	 * The flag is cleared before the result is posted, so a startInit triggered by the result
	 * callback can start a new run; 0 means success, -100 failure.
	 */
	static void onInitFinished() {
        synchronized (LOCK) {
            initializing = false;
        }
		if (GlobalState.initialized) {
			CallbackRegistry.postInitResult(0, "初始化成功");
		} else {
			CallbackRegistry.postInitResult(-100, "初始化失败");
		}
	}
}
