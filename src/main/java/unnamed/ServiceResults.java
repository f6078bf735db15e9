/*
 * Builds the ServiceResult objects that the bridge services return. Every result carries
 * Status.OK, and success or failure is shown only in the JSON "success" field. Plain successes
 * with no data share one prebuilt object; the other results get a new JSON object with data,
 * success and msg.
 */
package unnamed;

import cn.uc.gamesdk.bridge.api.ServiceResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceResults {
    /**
     * The same instance is returned for every data-less success, so any change made to it would
     * show up in later results.
     */
    private static final JSONObject defaultResult = new JSONObject();

    static {
        try {
            // JSONObject.put with null removes the key, so this object holds only "success": true
            // and "code": 1.
            defaultResult.put("data", null);
            defaultResult.put("success", true);
            defaultResult.put("msg", null);
            defaultResult.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ServiceResult success(Object data) {
        // Passes an empty message, so success(null) takes the shared default, while success with
        // data builds a new object with msg "".
        return buildResult(true, data, "");
    }

    public static ServiceResult failure(String msg) {
        return buildResult(false, null, msg);
    }

    public static ServiceResult failureFromException(String method, Exception e) {
        // Builds messages such as "Method=login,Error=" followed by the exception message.
        return failure("Method=" + method + ",Error=" + e.getMessage());
    }

    public static ServiceResult serviceNotFound(String service, String action) {
        return failure("Service=" + service + ",Action=" + action + " not found");
    }

    /**
     * Passes the given JSON through without adding success or msg, so it must already be in the
     * shape the page expects.
     */
    public static ServiceResult wrap(JSONObject json) {
        return new ServiceResult(ServiceResult.Status.OK, json);
    }

    private static ServiceResult buildResult(boolean isSuccess, Object data, String msg) {
        JSONObject result;
        // Only a success with no data and a blank message uses the shared default; that is also
        // the only result with a "code" key.
        if (isSuccess && data == null && StringUtils2.isBlank(msg)) {
            result = defaultResult;
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("data", data);
                json.put("success", isSuccess);
                json.put("msg", msg);
                result = json;
            } catch (JSONException e) {
                result = json;
                SdkLogger.logErrorMessage("ServiceResultConverter", "toServiceResult", "SDK INNER API call error", "json解析异常");
            }
        }
        return new ServiceResult(ServiceResult.Status.OK, result);
    }
}
