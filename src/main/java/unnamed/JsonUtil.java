/*
 * Helpers around two JSON libraries. Jackson's ObjectMapper turns a JSON string into an object
 * whose type the RequestCallback describes. The org.json helpers read typed values from an object
 * or build one from a map. The getters never throw: a null object, a missing key or a value of the
 * wrong type all yield the caller's default, with the stack trace printed.
 */
package unnamed;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonUtil {

    public static Object parseJson(String json, RequestCallback requestCallback)
            throws IOException {
        if (json == null || json.length() == 0) {
            return null;
        }
        // A new mapper is built per call. Field visibility ANY lets it fill private fields that
        // have no setters, and dates are read with the yyyy-MM-dd HH:mm:ss pattern.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setVisibility(JsonMethod.FIELD, Visibility.ANY);
        objectMapper.getDeserializationConfig().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        Object response = objectMapper.readValue(json, requestCallback);
        return response;
    }


    public static int getIntOrDefault(JSONObject jsonObject, String key, int defaultValue) {
        int result = defaultValue;
        if (jsonObject != null) {
            if (jsonObject.has(key)) {
                try {
                    // A non-numeric value such as "abc" makes getInt throw, and the default is
                    // then kept.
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

            // Keys are read as Strings. A failing put stops the loop, and the partly filled object
            // is still returned.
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
                    // The text "null" in any letter case counts as absent, so the default is
                    // returned for it.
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
