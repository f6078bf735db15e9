package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in: the UC game SDK's server (sdk.example, and sdk-test.example for a debug build).
 * Each request is the SDK's M9-coded JSON {id, service, data, game, client}; the answer is M9-coded
 * JSON {id, state: {code, msg}, data}, code 1 meaning success. Both are coded with the SDK's own
 * SecurityUtil and M9Codec and their key tables, so the stand-in answers exactly when the SDK's
 * own codec works. It keeps the accounts that register, their sessions, pay orders and uploaded
 * log lines: the system config (service hosts, log policy), si, ucid register, login, password
 * change, session refresh, login history, old game account binding, the wap pay page, log upload
 * and the resource versions (one project, no nodes).
 */
public final class UcServer {
    private static final int TIMEOUT_SECONDS = 3600;
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, Integer> SESSIONS = new HashMap<>();
    /** Log contents uploaded by system.sdklog, oldest first. */
    public static final List<String> LOGS = new ArrayList<>();
    private static int nextUcid = 100001;
    private static int nextNumber = 1;

    private static final class Account {
        int ucid;
        String name;
        String password;
        String nickName;
    }

    private UcServer() {
    }

    public static void start() {
        StandInServer.serve("sdk.example", UcServer::handle);
        StandInServer.serve("sdk-test.example", UcServer::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        try {
            String request = (String) securityUtil().getMethod("decodeWithTableB", byte[].class)
                    .invoke(null, (Object) exchange.getRequestBody().readAllBytes());
            JSONObject json = new JSONObject(request);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/cs/data/";
            JSONObject reply = answer(json.optString("service"), json.optJSONObject("data"), base);
            reply.put("id", json.optLong("id"));
            answer = encode(reply.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static Class<?> securityUtil() throws ClassNotFoundException {
        return Class.forName("unnamed.SecurityUtil");
    }

    /** Codes an answer as the SDK decodes it: M9 with the SDK's answer key table. */
    private static byte[] encode(byte[] content) throws Exception {
        Class<?> util = securityUtil();
        java.lang.reflect.Field table = util.getDeclaredField("SDK_KA10");
        table.setAccessible(true);
        Method keys = util.getDeclaredMethod("buildKeyTable", String[].class);
        keys.setAccessible(true);
        int[] key = (int[]) keys.invoke(null, (Object) table.get(null));
        return (byte[]) Class.forName("unnamed.M9Codec").getMethod("encrypt", int.class, byte[].class, int[].class)
                .invoke(null, 5, content, key);
    }

    static synchronized JSONObject answer(String service, JSONObject data, String base) throws JSONException {
        if (data == null) {
            data = new JSONObject();
        }
        switch (service) {
            case "system.config": {
                JSONArray hosts = new JSONArray();
                for (String scope : new String[] {"ucid", "pay", "update", "system"}) {
                    hosts.put(new JSONObject().put("scope", scope).put("url", base + scope + "/"));
                }
                return ok(new JSONObject().put("host", hosts)
                        .put("trustDomain", new JSONArray().put("sdk.example"))
                        .put("log", new JSONObject().put("size", 10).put("upload", 1).put("level", 1)));
            }
            case "si.apply":
                return ok(new JSONObject().put("si", "si" + nextNumber++));
            case "ucid.user.register": {
                String name = data.optString("name");
                if (name.length() == 0) {
                    name = data.optString("mobile");
                }
                if (name.length() == 0 || data.optString("password").length() == 0) {
                    return fail(100, "账号或密码不能为空");
                }
                if (findAccount(name) != null) {
                    return fail(102, "账号已存在");
                }
                Account account = new Account();
                account.ucid = nextUcid++;
                account.name = name;
                account.password = data.optString("password");
                account.nickName = data.optString("nickName");
                ACCOUNTS.put(name, account);
                return ok(session(account));
            }
            case "ucid.user.login": {
                Account account = findAccount(data.optString("name"));
                if (account == null || !account.password.equals(data.optString("password"))) {
                    return fail(101, "账号或密码错误");
                }
                return ok(session(account));
            }
            case "ucid.user.changePassword": {
                Account account = bySession(data.optString("sid"));
                if (account == null) {
                    return fail(11, "会话已失效，请重新登录");
                }
                if (!account.password.equals(data.optString("password"))) {
                    return fail(101, "原密码错误");
                }
                account.password = data.optString("newPassword");
                return ok(session(account));
            }
            case "ucid.user.refreshLogin": {
                Account account = bySession(data.optString("sid"));
                return account == null ? fail(11, "会话已失效，请重新登录") : ok(session(account));
            }
            case "ucid.user.ucidHistory": {
                JSONArray uids = new JSONArray();
                for (Integer ucid : SESSIONS.values()) {
                    uids.put(new JSONObject().put("ucid", String.valueOf(ucid)).put("password", ""));
                }
                return ok(new JSONObject().put("uids", uids));
            }
            case "ucid.bind.verify": {
                String gameSid = data.optString("sid");
                if (gameSid.length() == 0) {
                    return fail(100, "游戏账号会话为空");
                }
                Account account = findAccount("game:" + gameSid);
                if (account == null) {
                    account = new Account();
                    account.ucid = nextUcid++;
                    account.name = "game:" + gameSid;
                    account.password = "";
                    ACCOUNTS.put(account.name, account);
                }
                return ok(session(account).put("password", ""));
            }
            case "pay.page.wap.create": {
                if (bySession(data.optString("sid")) == null) {
                    return fail(11, "会话已失效，请重新登录");
                }
                String orderId = "order" + nextNumber++;
                return ok(new JSONObject().put("orderId", orderId)
                        .put("payUrl", base + "pay/page?orderId=" + orderId + "&amount=" + data.optDouble("payAmount", 0)));
            }
            case "system.sdklog":
                LOGS.add(data.optString("content"));
                return ok(new JSONObject());
            case "update.match.check":
                return ok(new JSONObject().put("projectNbr", "ucgamesdk-ui").put("nodes", new JSONArray()));
            default:
                return fail(-1, "unknown service " + service);
        }
    }

    private static Account findAccount(String name) {
        Account account = ACCOUNTS.get(name);
        if (account == null) {
            for (Account each : ACCOUNTS.values()) {
                if (String.valueOf(each.ucid).equals(name)) {
                    return each;
                }
            }
        }
        return account;
    }

    private static Account bySession(String sid) {
        Integer ucid = SESSIONS.get(sid);
        return ucid == null ? null : findAccount(String.valueOf(ucid));
    }

    private static JSONObject session(Account account) throws JSONException {
        String sid = "sid" + nextNumber++;
        SESSIONS.put(sid, account.ucid);
        return new JSONObject().put("sid", sid).put("timeout", TIMEOUT_SECONDS).put("ucid", account.ucid)
                .put("gameName", account.name).put("nickName", account.nickName == null ? "" : account.nickName)
                .put("isAlpha", 0);
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("state", new JSONObject().put("code", 1).put("msg", "成功")).put("data", data);
    }

    private static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg))
                .put("data", JSONObject.NULL);
    }
}
