package unnamed;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static int getIntOrDefault(JSONObject jsonObject, String key, int defaultValue) {
        int result = defaultValue;
        if (jsonObject != null) {
            if (jsonObject.has(key)) {
                try {
                    result = jsonObject.getInt(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String toJsonString(HashMap map) {
        if (map == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();

        try {

            Set<String> keys = map.keySet();

            for (String key : keys) {

                jsonObject.put(key, map.get(key));

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }
        return jsonObject.toString();

    }

    public static String getStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
        String string;
        String result = defaultValue;
        if (jsonObject != null) {
            if (jsonObject.has(key)) {
                try {
                    string = jsonObject.getString(key);
                    if (!string.equalsIgnoreCase("null")) {
                        result = string;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static JSONArray getArrayOrDefault(JSONObject jsonObject, String key, JSONArray defaultValue) {
        JSONArray result = defaultValue;
        if (jsonObject != null) {
            if (jsonObject.has(key)) {
                try {
                    result = jsonObject.getJSONArray(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
