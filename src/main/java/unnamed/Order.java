package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A request to the pay server: its command id (type), message sequence and cache path, sent as
 * {"CommandID", "MsgID", "TokenID", "Body"} with the request's own public fields in the body.
 */
public class Order {
    public transient int type;
    public transient int seqNo;
    public transient String cachePath;

    protected Order(int type) {
        this.type = type;
    }

    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("CommandID", type);
        json.put("MsgID", seqNo);
        json.put("TokenID", PayActivity.sessionKey == null ? "" : PayActivity.sessionKey);
        json.put("Body", fields(this, Order.class));
        return json.toString();
    }

    /** The public fields of the object, those of its classes below the given one; values that
     * are not numbers, text or JSON are written with their own fields. */
    private static JSONObject fields(Object object, Class top) throws JSONException {
        JSONObject body = new JSONObject();
        for (Class c = object.getClass(); c != top; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || body.has(field.getName())) {
                    continue;
                }
                try {
                    Object value = field.get(object);
                    if (value instanceof Number || value instanceof String || value instanceof Boolean
                            || value instanceof JSONObject) {
                        body.put(field.getName(), value);
                    } else if (value != null) {
                        body.put(field.getName(), fields(value, Object.class));
                    }
                } catch (IllegalAccessException e) {
                    throw new JSONException(e.toString());
                }
            }
        }
        return body;
    }
}
