package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in: the middleware's server (service.brivalio.example and pay.brivalio.example, the
 * domains of res/raw/brivalio.bin), the pay package's update server (charge.example) and the
 * game's certification server (certification.example). Every middleware request is checked as the
 * server checks it: its sign is the MD5 of the sorted parameters (without sign) and the game's
 * DES key, the key known here by cpid; a bad sign or an unknown ticket is refused. It keeps the
 * users that log in (by third-party id or UC sid), their tickets, and the orders they create; it
 * lists the platform libraries with their files, answers the pay package's version check with the
 * MD5 and size of the package it serves, and registers and checks game tokens.
 */
public final class MiddlewareServer {
    /** The games' DES keys (Base64, as the game's appInfo holds them), by cpid. */
    private static final Map<String, String> KEYS = new HashMap<>();
    /** UC game ids (cp/game/server) that the middleware hands the UC SDK, by cpid. */
    private static final Map<String, String> UC_IDS = new HashMap<>();
    private static final Map<String, Long> USERS = new HashMap<>();
    private static final Map<String, Long> TICKETS = new HashMap<>();
    /** Orders created, oldest first: {id, spid, serverid, extinfo, userid}. */
    public static final List<String[]> ORDERS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long nextUser = 10001;
    private static long nextOrder = 900001;

    /** The platform libraries the middleware downloads (the library, the platform's own SDK): APKs whose activity is the entry class. */
    static final String[] LIBRARIES = {"brivalio_library.jar", "brivalio_sdk.apk"};
    /** The pay package that the skypay check downloads. */
    static final byte[] PAY_PACKAGE = "skymobipay package 1".getBytes(StandardCharsets.UTF_8);
    /** The signature that the pay package's version check reports (the pay package's signer). */
    static final String PAY_SIGNER = "3082024b308201b4a00302010202044f685152300d06092a864886f70d01010505003069310b300906035504061302434e3111300f060355040813085a68654a69616e673111300f0603550407130848616e675a686f753110300e060355040a1307736b796d6f62693110300e060355040b1307736b796d6f62693110300e060355040313076c796e6e2e6d6f3020170d3132303332303039343334365a180f32303632303330383039343334365a3069310b300906035504061302434e3111300f060355040813085a68654a69616e673111300f0603550407130848616e675a686f753110300e060355040a1307736b796d6f62693110300e060355040b1307736b796d6f62693110300e060355040313076c796e6e2e6d6f30819f300d06092a864886f70d010101050003818d00308189028181008ad01dec8634b8dfd69b82718c44d6f5be7f481bd0f63172aefca32007772645e2eb43eafa74275a973d236d27b644f779b80fa787b894bf4ef0728b5e98c177bd28122cbfc22e7a3ba93ba3e462275b1831f161261b5fc50ac93a8b4219eb7cc3ff06aa5cf4005e47f2b8540692f86a40ae5b7b249d29db43f1ed2bd3c98bf10203010001300d06092a864886f70d010105050003818100431f0125d2a03bfa9b8ef956d964fb2b295457be9795bcfbbe4950bef7762e31429b4d033a11402ec3426ba6a310be63b6e5c3d8ac26ef988188628310095e78e9d7614054fb90b447a6a1a789b461953573aadbd70fb597f8ef6af357b8f05be160afad1ee7c9eeabbadaba85c0c564ce078b0317c320182906a4cbd6194387";

    static {
        KEYS.put("200", "RGhYdjlpaDY=");
        UC_IDS.put("200", "200/1/1");
    }

    private MiddlewareServer() {
    }

    private static byte[] read(String path) {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    public static void start() {
        StandInServer.serve("service.brivalio.example", MiddlewareServer::handle);
        StandInServer.serve("pay.brivalio.example", MiddlewareServer::handle);
        StandInServer.serve("charge.example", MiddlewareServer::charge);
        StandInServer.serve("certification.example", MiddlewareServer::certification);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] data, boolean upper) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format(upper ? "%02X" : "%02x", b));
        }
        return sb.toString();
    }

    /** The sign as the middleware's clients make it: the MD5 of the sorted "k=v" (without sign) joined by '&', then the key. */
    public static String sign(Map<String, String> params, String key) throws Exception {
        List<String> names = new ArrayList<>(params.keySet());
        names.remove("sign");
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(text.length() == 0 ? "" : "&").append(name).append('=').append(params.get(name));
        }
        text.append(new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8));
        return md5(text.toString().getBytes(StandardCharsets.UTF_8), false);
    }

    private static boolean signed(Map<String, String> params) throws Exception {
        String key = KEYS.get(params.get("cpid"));
        String sign = params.get("sign");
        return key != null && sign != null && sign(params, key).equalsIgnoreCase(sign);
    }

    private static synchronized String newTicket(long user) {
        byte[] raw = new byte[24];
        RANDOM.nextBytes(raw);
        StringBuilder sb = new StringBuilder();
        for (byte b : raw) {
            sb.append(String.format("%02x", b));
        }
        TICKETS.put(sb.toString(), user);
        return sb.toString();
    }

    private static synchronized long user(String id) {
        Long user = USERS.get(id);
        if (user == null) {
            user = nextUser++;
            USERS.put(id, user);
        }
        return user;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                boolean known = java.util.Arrays.asList(LIBRARIES).contains(path.substring(7));
                send(exchange, known ? 200 : 404, known ? read("stubs/data/" + path.substring(7)) : new byte[0]);
                return;
            }
            Map<String, String> params = query(exchange);
            if (!signed(params)) {
                send(exchange, 403, new byte[0]);
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, answer(path, params, host).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject answer(String path, Map<String, String> params, String host) throws JSONException {
        String service = path.replaceFirst("^/smartngcore/service/", "");
        JSONObject reply = new JSONObject();
        Long user;
        synchronized (MiddlewareServer.class) {
            user = params.get("ticket") == null ? null : TICKETS.get(params.get("ticket"));
        }
        switch (service) {
            case "thirduser/login.html": {
                String tid = params.get("tid");
                boolean ok = tid != null && tid.length() > 0 && !"0".equals(tid);
                reply.put("success", ok);
                if (ok) {
                    long id = user("tid:" + tid);
                    reply.put("ticket", newTicket(id));
                    reply.put("businessResult", id);
                }
                return reply;
            }
            case "thirduser/uclogin.html": {
                String sid = params.get("sid");
                boolean ok = sid != null && sid.length() > 0;
                reply.put("success", ok);
                if (ok) {
                    long id = user("uc:" + sid);
                    reply.put("ticket", newTicket(id));
                    reply.put("businessResult", id);
                }
                return reply;
            }
            case "sdkucconfig.html": {
                String ids = UC_IDS.get(params.get("cpid"));
                reply.put("success", ids != null);
                reply.put("businessResult", ids);
                return reply;
            }
            case "heartbeat.html": {
                reply.put("success", user != null);
                if (user != null) {
                    synchronized (MiddlewareServer.class) {
                        TICKETS.remove(params.get("ticket"));
                    }
                    reply.put("ticket", newTicket(user));
                }
                return reply;
            }
            case "logout.html": {
                reply.put("success", user != null);
                synchronized (MiddlewareServer.class) {
                    TICKETS.remove(params.get("ticket"));
                }
                return reply;
            }
            case "checkonlineuser.html": {
                boolean online;
                synchronized (MiddlewareServer.class) {
                    online = TICKETS.containsValue(Long.valueOf(params.get("userid")));
                }
                reply.put("success", true);
                reply.put("businessResult", online);
                return reply;
            }
            case "sdklibrarys.html": {
                JSONArray libraries = new JSONArray();
                for (int i = 0; i < LIBRARIES.length; i++) {
                    JSONObject library = new JSONObject();
                    library.put("id", i + 1);
                    library.put("filePath", "http://" + host + "/files/" + LIBRARIES[i]);
                    library.put("version", "1");
                    library.put("name", LIBRARIES[i]);
                    libraries.put(library);
                }
                reply.put("success", true);
                reply.put("businessResult", libraries);
                return reply;
            }
            case "/service/order/create.html": {
                if (user == null) {
                    JSONObject code = new JSONObject();
                    code.put("code", "2002");
                    code.put("message", "您还未登录，请先登录！");
                    reply.put("code", code);
                    return reply;
                }
                String id;
                synchronized (MiddlewareServer.class) {
                    id = String.valueOf(nextOrder++);
                }
                ORDERS.add(new String[] {id, params.get("spid"), params.get("serverid"), params.get("extinfo"),
                        String.valueOf(user)});
                JSONObject order = new JSONObject();
                order.put("id", Long.parseLong(id));
                order.put("name", "BL" + id);
                order.put("email", params.get("extinfo"));
                reply.put("data", order);
                reply.put("message", params.get("ticket"));
                return reply;
            }
            default:
                reply.put("success", false);
                return reply;
        }
    }

    /** The pay package's version check and the package itself. */
    private static void charge(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/android/version/check.do")) {
                String host = exchange.getRequestHeaders().getFirst("Host");
                String info = "md5=" + md5(PAY_PACKAGE, true) + "&packageName=com.mellario.pay.app"
                        + "&signatures=" + PAY_SIGNER + "&size=" + PAY_PACKAGE.length
                        + "&url=http://" + host + "/android/skymobipay.apk&versionCode=1";
                send(exchange, 200, info.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/android/skymobipay.apk")) {
                send(exchange, 200, PAY_PACKAGE);
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Game tokens: /registerToken gives the player's id for a token, /checkAuth says if it is registered. */
    private static void certification(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String token = params.get("token");
        String path = exchange.getRequestURI().getPath();
        String body;
        synchronized (MiddlewareServer.class) {
            if (path.equals("/registerToken") && token != null && !token.isEmpty() && !"null".equals(token)) {
                body = TOKENS.computeIfAbsent(token, t -> "G" + user("token:" + t));
            } else if (path.equals("/checkAuth")) {
                body = String.valueOf(token != null && TOKENS.containsKey(token));
            } else {
                send(exchange, 404, new byte[0]);
                return;
            }
        }
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    }
}
