package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Builds a request's packet: the action code, the request type, the session of the logged-in
 * user and the parameters, as UTF-8 JSON {"Act":n,"Type":t,"SessionId":s,"Params":{...}}.
 */
public class RequestEncoder {
    private final byte type;
    private final short act;

    public RequestEncoder(byte type, short act, Context context) {
        this.type = type;
        this.act = act;
    }

    public byte[] encode(Map params) {
        try {
            JSONObject packet = new JSONObject();
            packet.put("Act", act);
            packet.put("Type", type);
            if (PlatformState.accessToken != null) {
                packet.put("SessionId", PlatformState.accessToken);
            }
            JSONObject p = new JSONObject();
            if (params != null) {
                for (Object e : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) e;
                    p.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
            packet.put("Params", p);
            return packet.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
