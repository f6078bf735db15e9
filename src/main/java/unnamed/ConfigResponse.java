package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** The client config: each entry of the body's "CfgList" object, as name and value. */
public final class ConfigResponse extends BaseResponse {
    public Map cfgMap;

    @Override
    public final void parse(String output) throws JSONException {
        super.parse(output);
        if (body != null && !body.isNull("CfgList")) {
            JSONObject list = body.getJSONObject("CfgList");
            cfgMap = new TreeMap();
            for (Iterator keys = list.keys(); keys.hasNext();) {
                String key = (String) keys.next();
                cfgMap.put(key, list.getString(key));
            }
        }
    }
}
