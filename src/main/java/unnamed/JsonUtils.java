package unnamed;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads of a JSON object that give a default when the object or the key is missing. */
public class JsonUtils {
	public static JSONArray getArrayOrDefault(JSONObject json, String key, JSONArray defaultValue) {
		if (json == null || !json.has(key)) {
			return defaultValue;
		}
		JSONArray value = json.optJSONArray(key);
		return value != null ? value : defaultValue;
	}

	public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return defaultValue;
		}
		return json.optString(key, defaultValue);
	}

	public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
		if (json == null || !json.has(key)) {
			return defaultValue;
		}
		return json.optInt(key, defaultValue);
	}

	public static String toJsonString(Map map) {
		return new JSONObject(map).toString();
	}
}
