/*
 * Turns a parameter map whose values are String arrays into text. buildSignString makes the
 * unencoded, key-sorted string used for signing, without the sign key. buildQueryString makes a
 * URL-encoded query string in the map's own iteration order.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamUtil {

    /**
     * 构建签名字符串，根据字典升序排列，排除参数名为sign
     */
    public static String buildSignString(Map params) {
        StringBuilder signString = new StringBuilder();
        List<String> keys = new ArrayList(params.keySet());

        // Sorting makes the result independent of map order, and the keys must be Strings. For
        // example, {b=[2], a=[1, x], sign=[s]} gives "a=1&a=x&b=2".
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if ("sign".equals(key)) {
                continue;  // 排除sign
            }
            // Each value in an array is emitted with its own key=, and a null value gives a bare
            // key=. A null array emits nothing.
            String[] values = (String[]) params.get(key);
            if (values != null) {
                for (String value : values) {
                    if (value != null) {
                        signString.append((signString.length() == 0 ? "" : "&") + key + "=" + value);
                    } else {
                        signString.append((signString.length() == 0 ? "" : "&") + key + "=");
                    }
                }
            }
        }
        return signString.toString();
    }

    public static String buildQueryString(Map params) {
        boolean logined = false;

        StringBuilder queryString = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            String[] values = (String[]) entry.getValue();
            try {
                // Only the first entry may open the string without "&", so the length check is
                // needed there alone; later entries always prefix "&".
                if (!logined) {
                    for (String value : values) {
                        queryString.append((queryString.length() == 0 ? "" : "&") + key + "="
                                + (value != null ? URLEncoder.encode(value, "utf-8") : ""));
                    }
                    logined = true;
                } else {
                    for (String value : values) {
                        if (value != null) {
                            queryString.append("&" + entry.getKey() + "="
                                    + URLEncoder.encode(value, "utf-8"));
                        } else {
                            queryString.append("&" + entry.getKey() + "=");
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return queryString.toString();
    }
}
