/*
 * Answers named actions sent from the web page, with handle matching the action string to one
 * private method, each returning a ServiceResult built by ServiceResults. Most actions read values
 * from GlobalState, SdkPreferences, PhoneUtil or the activity and return them as a JSONObject; a
 * few write state, such as the static pageParams map, the session page settings in SessionManager2
 * or the WebView user agent. pageParams and sourcePageInfo are static, so every instance and every
 * page that reaches this service shares them until clearPageParams empties the map. isSyncAction
 * marks sign and verifySign as the only actions that are not sync.
 */
package unnamed;

import android.os.Build;

import cn.uc.gamesdk.UCUIStyle;
import cn.uc.gamesdk.bridge.api.ServiceResult;
import cn.uc.gamesdk.view.SdkWebActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonService extends BaseService {
    /**
     * Key/value store shared by all pages through setPageParams, getPageParams and
     * clearPageParams; a repeated key overwrites the earlier value.
     */
    public static HashMap pageParams = new HashMap();
    public static JSONObject sourcePageInfo = null;

    /**
     * The user agent changes only when the "ua" key is present; without it the call still succeeds
     * and the WebView keeps its settings.
     */
    private ServiceResult setWebView(JSONObject params) {
        if (params.has("ua")) {
            String ua = params.optString("ua");
            this.webView.getSettings().setUserAgentString(ua);
            SdkLogger.logMessage("CommonService", "setWebView", "ua = " + ua);
        }
        return ServiceResults.success(null);
    }

    private ServiceResult getNativeSourcePageInfo() {
        return ServiceResults.success(sourcePageInfo);
    }

    /**
     * Casts the activity to SdkWebActivity, so this action needs that activity type, and passes
     * the whole params object on as the top bar config.
     */
    private ServiceResult setNativeUIStyle(JSONObject params) {
        ((SdkWebActivity) this.activity).applyTopBarConfig(params);
        return ServiceResults.success(null);
    }

    private ServiceResult clearPageParams() {
        pageParams.clear();
        return ServiceResults.success(null);
    }

    private ServiceResult jumpToSdkPage(JSONObject params) {
        // The null fallback means a request without "uiBusiness" stores null rather than an empty
        // string.
        SessionManager2.setUiBusiness(params.optString("uiBusiness", null));
        return ServiceResults.success(null);
    }

    private ServiceResult getSdkInfo() {
        JSONObject info = new JSONObject();
        try {
            // Only the SIMPLE style reports "simple"; every other UCUIStyle value reports
            // "standard".
            if (GlobalState.uiStyle.ordinal() == UCUIStyle.SIMPLE.ordinal()) {
                info.put("uiStyle", "simple");
            } else {
                info.put("uiStyle", "standard");
            }
            info.put("ve", "2.1.0");
            info.put("os", "android");
            info.put("fr", DeviceInfo.DEVICE_INFO);
            info.put("ex", ClientParams.buildDeviceInfo());
            info.put("si", SdkPreferences.getSi());
            info.put("androidSdkVer", Build.VERSION.SDK);
            info.put("model", Build.MODEL);
            // The same two resolution values go out under both the "res-x"/"res-y" and the
            // "resX"/"resY" key spellings.
            info.put("res-x", PhoneUtil.getResolutionX(AppUtil.getContext()));
            info.put("res-y", PhoneUtil.getResolutionY(AppUtil.getContext()));
            info.put("resX", PhoneUtil.getResolutionX(AppUtil.getContext()));
            info.put("resY", PhoneUtil.getResolutionY(AppUtil.getContext()));
            return ServiceResults.success(info);
        } catch (JSONException e) {
            return ServiceResults.failureFromException("getSdkInfo", e);
        }
    }

    private ServiceResult jumpToNativePage(JSONObject params) {
        SessionManager2.setPageInfo(params.optInt("pageId"), params.optString("uiBusiness", null));
        return ServiceResults.success(null);
    }

    private ServiceResult getPhoneInfo() {
        JSONObject info = new JSONObject();
        // The three values are read before the try block; if one is null, JSONObject.put removes
        // that key, so the result leaves it out instead of holding a null.
        String mobileNumber = PhoneUtil.getMobi(AppUtil.getContext());
        String imsi = PhoneUtil.getImsi(AppUtil.getContext());
        String imei = PhoneUtil.getImei(AppUtil.getContext());
        try {
            info.put("mobileNumber", mobileNumber);
            info.put("imei", imei);
            info.put("imsi", imsi);
            return ServiceResults.success(info);
        } catch (JSONException e) {
            return ServiceResults.failureFromException("getPhoneInfo", e);
        }
    }

    private ServiceResult verifySign(JSONObject params) {
        String data = params.optString("data", null);
        String mode = params.optString("mode", null);
        String ver = params.optString("ver", null);
        String signValue = params.optString("sign", null);
        // A missing "data", "mode", "ver" or "sign" reaches SignController as null.
        String appKey = this.activity.getAppKey();
        SdkLogger.logMessage("CommonService", "verifySign", "");
        // Wraps SignController's JSON directly, so the page gets that object rather than the
        // data/success/msg shape from ServiceResults.success.
        return ServiceResults.wrap(SignController.verifySign(data, signValue, mode, appKey, ver).toJSONObject());
    }

    private ServiceResult getGameInfo() {
        JSONObject info = new JSONObject();
        try {
            // Each key takes the GlobalState value shown beside it, with no conversion.
            info.put("gameId", GlobalState.config.getWidth());
            info.put("cpId", GlobalState.config.getHeight());
            info.put("serverId", GlobalState.config.getDepth());
            info.put("channelId", GlobalState.deviceId);
            info.put("gameAccountTitle", GlobalState.gameAccountTitle);
            return ServiceResults.success(info);
        } catch (JSONException e) {
            return ServiceResults.failureFromException("getGameInfo", e);
        }
    }

    private ServiceResult sign(JSONObject params) {
        String data = params.optString("data", null);
        String mode = params.optString("mode", null);
        String ver = params.optString("ver", null);
        return ServiceResults.wrap(SignController.sign(data, this.activity.getAppKey(), ver, mode).toJSONObject());
    }

    private ServiceResult getCurrUser() {
        JSONObject user = new JSONObject();
        try {
            user.put("sid", GlobalState.userId);
            user.put("ucid", GlobalState.statusCode);
            user.put("gameName", GlobalState.sessionToken);
            user.put("isDebug", GlobalState.debug);
            user.put("nickname", GlobalState.serverUrl);
            user.put("isRandomPassword", GlobalState.paymentReady);
            user.put("randomPassword", GlobalState.loginUrl);
            return ServiceResults.success(user);
        } catch (JSONException e) {
            return ServiceResults.failureFromException("getCurrUser", e);
        }
    }

    private ServiceResult stat(JSONObject params) {
        String business = params.optString("business", null);
        String step = params.optString("step", null);
        String content = params.optString("content", null);
        // Only "business" and "step" are required; "content" may be absent and is logged as null.
        if (business == null || step == null) {
            return ServiceResults.failure("business step 参数不能为空");
        }
        SdkLogger.logStat(business, step, content);
        return ServiceResults.success(null);
    }

    private ServiceResult getNetworkInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("apnType", ApnUtil.getApnName(this.activity.getContext()));
            return ServiceResults.success(info);
        } catch (JSONException e) {
            e.printStackTrace();
            return ServiceResults.failureFromException("getNetworkInfo", e);
        }
    }

    private ServiceResult setPageParams(JSONObject params) {
        String key = params.optString("key", null);
        // opt returns null for a missing "value", and that null is stored under the key.
        Object value = params.opt("value");
        if (key == null) {
            return ServiceResults.failure("key值不能为空");
        }
        pageParams.put(key, value);
        return ServiceResults.success(null);
    }

    private ServiceResult getPageParams(JSONObject params) {
        String key = params.optString("key", null);
        if (key == null) {
            return ServiceResults.failure("key值不能为空");
        }
        // A key that was never set and a key stored with a null value both give success(null), so
        // the page cannot tell these cases apart.
        return ServiceResults.success(pageParams.get(key));
    }

    private ServiceResult toast(JSONObject params) {
        // optString without a fallback gives "" when "msg" is absent, so an empty toast is shown.
        AppUtil.showToast(params.optString("msg"));
        return ServiceResults.success(null);
    }

    @Override
    public ServiceResult handle(String action, JSONObject params, String callbackId) {
        // The actions are tested in this order and the first match wins; any other action string
        // returns a serviceNotFound failure such as "Service=CommonService,Action=foo not found".
        return "getSdkInfo".equals(action) ? getSdkInfo() : "getGameInfo".equals(action) ? getGameInfo() : "getCurrUser".equals(action) ? getCurrUser() : "getNetworkInfo".equals(action) ? getNetworkInfo() : "setPageParams".equals(action) ? setPageParams(params) : "getPageParams".equals(action) ? getPageParams(params) : "clearPageParams".equals(action) ? clearPageParams() : "stat".equals(action) ? stat(params) : "toast".equals(action) ? toast(params) : "getPhoneInfo".equals(action) ? getPhoneInfo() : "sign".equals(action) ? sign(params) : "verifySign".equals(action) ? verifySign(params) : "getNativeSourcePageInfo".equals(action) ? getNativeSourcePageInfo() : "setNativeUIStyle".equals(action) ? setNativeUIStyle(params) : "jumpToNativePage".equals(action) ? jumpToNativePage(params) : "jumpToSdkPage".equals(action) ? jumpToSdkPage(params) : "setWebView".equals(action) ? setWebView(params) : ServiceResults.serviceNotFound("CommonService", action);
    }

    @Override
    public boolean isSyncAction(String action) {
        // Returns true for every action except "sign" and "verifySign", including unknown actions.
        return !"sign".equals(action) && !"verifySign".equals(action);
    }
}
