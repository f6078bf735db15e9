package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The server's answer: a JSON object with "ResultCode" (0 = done), "ErrorDesc" and the action's
 * fields. Not valid when the body is no such object.
 */
public class RequestResponse {
    private JSONObject json;

    public RequestResponse(byte[] data) {
        try {
            json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (!json.has("ResultCode")) {
                json = null;
            }
        } catch (Exception e) {
            json = null;
        }
    }

    public boolean isValid() {
        return json != null;
    }

    public int getResultCode() {
        return json == null ? -3 : json.optInt("ResultCode", -3);
    }

    public String getMessage() {
        return json == null ? null : json.optString("ErrorDesc", null);
    }

    /** A field as text, null when absent. */
    public String getString(String name) {
        return json == null || json.isNull(name) ? null : json.optString(name, null);
    }

    public JSONArray getArray(String name) {
        return json == null ? null : json.optJSONArray(name);
    }

    public JSONObject getJson() {
        return json == null ? new JSONObject() : json;
    }
}
