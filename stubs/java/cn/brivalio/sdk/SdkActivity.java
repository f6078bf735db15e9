package cn.brivalio.sdk;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.MiddlewareServer;

/**
 * Stand-in: the entry class of the platform's own SDK (the first activity of brivalio_sdk.apk,
 * stubs/data), which SdkPluginLauncher loads for the platform's own channels (the simple login
 * and pay) and calls by reflection: createView(activity, action, the game's user info). Loaded
 * outside the app's classes, it reaches the activity by reflection only. Its login signs the
 * device's guest account in at the middleware's server (code 1, user id, ticket); its pay creates
 * the order there for the signed-in player and answers unpaid (code 0). The result goes on the
 * activity's launch intent, and the activity finishes.
 */
public class SdkActivity {
    private static final String SERVICE = "http://service.brivalio.example/smartngcore/service/";
    private static final String ORDERS = "http://pay.brivalio.example/service/order/";

    public SdkActivity() {
    }

    private void createView(Object activity, String action, String userInfo) {
        new Thread(() -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("code", 0);
            try {
                if ("action_login_view".equals(action)) {
                    String reply = call(userInfo, SERVICE + "thirduser/login.html", "tid", "guest");
                    if (find(reply, "\"success\":(true)") != null) {
                        result.put("code", 1);
                        result.put("userid", find(reply, "\"businessResult\":(\\d+)"));
                        result.put("ticket", find(reply, "\"ticket\":\"(\\w+)\""));
                    }
                } else if ("action_pay_view".equals(action)) {
                    call(userInfo, ORDERS + "create.html", "spid", tag(userInfo, "promptChannel"),
                            "serverid", tag(userInfo, "serverSeq"), "extinfo", tag(userInfo, "extinfo"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                activity.getClass().getMethod("runOnUiThread", Runnable.class).invoke(activity, (Runnable) () -> answer(activity, result));
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** The result on the activity's launch intent; the activity finishes. */
    private static void answer(Object activity, Map<String, Object> result) {
        try {
            Object intent = activity.getClass().getMethod("getIntent").invoke(activity);
            for (Map.Entry<String, Object> e : result.entrySet()) {
                Class<?> type = e.getValue() instanceof Integer ? int.class : String.class;
                intent.getClass().getMethod("putExtra", String.class, type).invoke(intent, e.getKey(), e.getValue());
            }
            activity.getClass().getMethod("setResult", int.class, intent.getClass()).invoke(activity, -1, intent);
            activity.getClass().getMethod("finish").invoke(activity);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    private static String tag(String xml, String name) {
        return find(xml, "<" + name + ">([^<]*)</" + name + ">");
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** A signed request as the middleware's server takes it: the game's ids, the ticket, the call's own values. */
    private static String call(String userInfo, String url, String... values) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cpid", tag(userInfo, "cpId"));
        params.put("prtchid", tag(userInfo, "promptChannel"));
        params.put("sequnm", tag(userInfo, "gameSeq"));
        String ticket = tag(userInfo, "ticket");
        if (ticket != null && !ticket.isEmpty()) {
            params.put("ticket", ticket);
        }
        for (int i = 0; i < values.length; i += 2) {
            params.put(values[i], values[i + 1]);
        }
        params.put("sign", MiddlewareServer.sign(params, tag(userInfo, "secretKey")));
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        try (InputStream in = new URL(url + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
