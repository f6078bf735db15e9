package stubs;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in: the platform's server of the com.nd.commplatform SDK (host UrlService.example).
 * The SDK posts a JSON packet {"Act":n,"Type":t,"SessionId":s,"Params":{...}} to
 * http://UrlService.example/<its address, kept encoded>?Act=n (GET requests carry their
 * parameters in the query); the answer is a JSON object with "ResultCode" (0 = done) and
 * "ErrorDesc" beside the action's fields; the platform's web pages (/web, /shop, /appcenter, /bbs,
 * /secret) answer a plain page that names itself. Each action code is answered by an {@link Action}
 * registered under it: this class registers the platform's own (accounts, sessions, messages,
 * pay); other stand-ins (stubs.NdPagesServer) add theirs with {@link #register}.
 */
public final class NdServer {
    /** The host that the SDK's requests name. */
    public static final String HOST = "UrlService.example";

    /** Answers one action: the request's parameters and session id in, the answer out. */
    public interface Action {
        JSONObject answer(JSONObject params, String sessionId) throws Exception;
    }

    private static final Map<Integer, Action> ACTIONS = new ConcurrentHashMap<>();
    /** session id -> account name of the session's user */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static boolean started;

    private NdServer() {
    }

    /** Registers the platform's actions and answers the SDK's host. */
    public static synchronized void start() {
        if (!started) {
            started = true;
            NdPlatformActions.registerAll();
        }
        StandInServer.serve(HOST, NdServer::handle);
    }

    /** Answers requests of the given action code with the action (replacing an earlier one). */
    public static void register(int act, Action action) {
        ACTIONS.put(act, action);
    }

    /** The account name of a session's user, or null when the session is unknown or ended. */
    public static String userOf(String sessionId) {
        return sessionId == null ? null : SESSIONS.get(sessionId);
    }

    /** Opens a session for the account and returns its id. */
    public static String openSession(String account) {
        String id = Long.toHexString(System.nanoTime()) + Integer.toHexString(account.hashCode());
        SESSIONS.put(id, account);
        return id;
    }

    /** Ends a session. */
    public static void endSession(String sessionId) {
        if (sessionId != null) {
            SESSIONS.remove(sessionId);
        }
    }

    /** Creates an account (as if registered before) and returns its uin. */
    public static String addAccount(String name, String password) {
        return NdPlatformActions.create(name, password).uin;
    }

    /** Gives the account coins to pay with (the platform's billing otherwise answers unpaid). */
    public static void setCoins(String name, int coins) {
        NdPlatformActions.account(name).coins = coins;
    }

    /** The app's currency: CUSTOM (its own coins, the default) or DEFAULT (the platform's). */
    public static void setAppCurrency(int appId, String type) {
        NdPlatformActions.APP_CURRENCY.put(String.valueOf(appId), type);
    }

    /** The app sells the product (its name, description, original and sale price in coins). */
    public static void addProduct(String productId, String name, String description, double originalPrice,
            double salePrice) {
        NdPlatformActions.PRODUCTS.put(productId, new Object[] {name, description, originalPrice, salePrice});
    }

    /** The account's coins. */
    public static int coinsOf(String name) {
        return NdPlatformActions.account(name).coins;
    }

    /** The account's new messages from friends and from the system. */
    public static void setNewMessages(String name, int friends, int system) {
        NdPlatformActions.Account a = NdPlatformActions.account(name);
        a.friendMessages = friends;
        a.systemMessages = system;
    }

    /** The verify code last sent to the phone (what its owner reads in the text message). */
    public static String codeSentTo(String phone) {
        return NdPlatformActions.CODES.get(phone);
    }

    /** The phone bound to the account, null when none. */
    public static String phoneOf(String name) {
        return NdPlatformActions.account(name).phone;
    }

    /** The account that placed the game's order (kept, not paid), null when none. */
    public static String orderedBy(String orderSerial) {
        return NdPlatformActions.ORDERS.get(orderSerial);
    }

    /** Whether the account exists with this password. */
    public static boolean hasAccount(String name, String password) {
        NdPlatformActions.Account a = NdPlatformActions.account(name);
        return a != null && a.password.equals(password);
    }

    /** An answer with the result code and its description. */
    public static JSONObject result(int code, String desc) {
        JSONObject o = new JSONObject();
        try {
            o.put("ResultCode", code);
            o.put("ErrorDesc", desc == null ? "" : desc);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** A done answer (result code 0). */
    public static JSONObject ok() {
        return result(0, "");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.matches("/(web|shop|appcenter|bbs|secret)(/.*)?")) {
            page(ex, path);
            return;
        }
        if (path.matches("/download/\\d+\\.apk")) {
            byte[] file = NdPagesServer.appFile(Integer.parseInt(path.replaceAll("\\D", "")));
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        JSONObject answer;
        try {
            JSONObject packet = read(ex);
            int act = packet.optInt("Act", -1);
            Action action = ACTIONS.get(act);
            JSONObject params = packet.optJSONObject("Params");
            answer = action == null ? result(1, "unknown action " + act)
                    : action.answer(params == null ? new JSONObject() : params, packet.optString("SessionId", null));
        } catch (Exception e) {
            answer = result(1, String.valueOf(e));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The platform's web pages (help, shop, app centre...): a plain page that names itself. */
    private static void page(HttpExchange ex, String path) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String which = path.substring(1).replaceFirst("/.*", "");
        if (query != null && query.matches("(.*&)?page=\\d+(&.*)?")) {
            which += " " + query.replaceFirst("(.*&)?page=(\\d+).*", "$2");
        }
        byte[] body = ("<html><head><meta charset=\"utf-8\"><title>Platform " + which + "</title></head>"
                + "<body><h3>Platform " + which + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request's packet: the posted JSON, or for a GET its query as Act and Params. */
    private static JSONObject read(HttpExchange ex) throws Exception {
        JSONObject query = new JSONObject();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        if (buf.size() > 0) {
            JSONObject packet = new JSONObject(buf.toString(StandardCharsets.UTF_8));
            if (!packet.has("Act") && query.has("Act")) {
                packet.put("Act", query.getInt("Act"));
            }
            return packet;
        }
        JSONObject packet = new JSONObject();
        packet.put("Act", query.optInt("Act", -1));
        packet.put("SessionId", query.optString("SessionId", null));
        packet.put("Params", query);
        return packet;
    }
}
