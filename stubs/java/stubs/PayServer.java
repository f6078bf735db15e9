package stubs;

import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: the pay client's server. payment.example answers the client's JSON commands
 * ("CommandID", "MsgID", "TokenID", "Body"; the reply's CommandID is the request's | 0x8000)
 * on the data it keeps: its RSA key (made at start), the devices' users and their credentials,
 * the sessions with their DES keys, the app-coin balances, the orders and the consume history,
 * and the client config. Replies are signed as the client checks them: the key reply with the
 * client's sign key of the sequence asked for, the login with the server's RSA key, the rest
 * with the session key (MD5 of key + reply + key). Outside payments (cards, SMS, Alipay,
 * TenPay) are taken but stay unpaid. ipay.example has no newer CP config (204);
 * pay-service.example serves files to download and takes channel reports and statistics.
 */
public final class PayServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static BigInteger modulus;
    private static BigInteger privateExponent;
    private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);
    /** The CP's result key: the client signs its results with it; the CP checks them. */
    private static BigInteger cpModulus;
    private static BigInteger cpPrivateExponent;

    /** deviceId -> user; credential -> user; userId -> user; sessionKey -> session. */
    private static final Map<String, User> USERS_BY_DEVICE = new HashMap<>();
    private static final Map<String, User> USERS_BY_CREDENTIAL = new HashMap<>();
    private static final Map<String, User> USERS_BY_NAME = new HashMap<>();
    private static final Map<String, Session> SESSIONS = new HashMap<>();
    private static final Map<String, Order> ORDERS = new HashMap<>();
    private static final List<String> REPORTS = new ArrayList<>();
    private static int startBalance;
    private static int serial;

    /** The client config that the config command hands out. */
    private static final Map<String, String> CONFIG = new HashMap<>();

    static {
        CONFIG.put("yingyongdou_rate", "100");
        CONFIG.put("yingyongdou_decimal", "0");
        CONFIG.put("yingyongdou_unit", "豆");
        CONFIG.put("dianka_num", "2");
        CONFIG.put("dianka_0", "JUNNET#骏网一卡通");
        CONFIG.put("dianka_1", "SNDACARD#盛大卡");
        CONFIG.put("bargainor_id", "1900000109");
        CONFIG.put("liandong_send_num", "10660000");
        CONFIG.put("huajian_send_num", "10655000");
        CONFIG.put("huajian_unicom_pay", "HJ1:金币:500:五百金币");
        CONFIG.put("liandong_pay", "LD1:金币:100#LD2:金币:500#LD3:金币:1000");
        CONFIG.put("charge_type", "1:1:支付宝#9:2:财付通#15:3:银联#2:0:神州行充值卡#14:1:易宝充值卡#3:2:手机话费#8:0:游戏点卡");
        CONFIG.put("yeepayphone_type", "SZX:SZX#UNICOM:UNICOM#TELECOM:TELECOM");
        CONFIG.put("mobile_account", "1000#3000#5000");
        for (String operator : new String[] {"szx", "unicom", "telecom"}) {
            CONFIG.put("shenzhoufu_pay_" + operator, "5000#10000");
            CONFIG.put("yeepayphone_" + operator, "5000#10000");
        }
    }

    private PayServer() {
    }

    public static synchronized void start() {
        if (modulus == null) {
            BigInteger p = BigInteger.probablePrime(384, RANDOM);
            BigInteger q = BigInteger.probablePrime(384, RANDOM);
            modulus = p.multiply(q);
            privateExponent = PUBLIC_EXPONENT.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
            p = BigInteger.probablePrime(384, RANDOM);
            q = BigInteger.probablePrime(384, RANDOM);
            cpModulus = p.multiply(q);
            cpPrivateExponent = PUBLIC_EXPONENT.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
        }
        StandInServer.serve("payment.example", PayServer::handle);
        StandInServer.serve("ipay.example", exchange -> reply(exchange, 204, null, null));
        StandInServer.serve("pay-service.example", PayServer::service);
    }

    /** For tests: the app-coin balance (fen) that every user holds from now on. */
    public static synchronized void setBalance(int fen) {
        startBalance = fen;
        for (User user : USERS_BY_DEVICE.values()) {
            user.balance = fen;
        }
    }

    /** The balance (fen) of the device's user, or -1 when the device has none. */
    public static synchronized int balanceOf(String deviceId) {
        User user = USERS_BY_DEVICE.get(deviceId);
        return user == null ? -1 : user.balance;
    }

    private static final class User {
        String userId;
        String credential;
        String loginName = "";
        String password;
        int balance;
        final List<JSONObject> history = new ArrayList<>();
        final List<String> owned = new ArrayList<>();
    }

    private static final class Session {
        String desKey;
        User user;
    }

    private static final class Order {
        String transId;
        String ware;
        String waresName;
        int price;
        boolean paid;
        User user;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String raw = read(exchange);
        String sign = exchange.getRequestHeaders().getFirst("Body-Sign");
        String reply;
        String replySign;
        synchronized (PayServer.class) {
            try {
                JSONObject request = new JSONObject(raw);
                int command = request.getInt("CommandID");
                JSONObject body = request.optJSONObject("Body");
                Session session = SESSIONS.get(request.optString("TokenID"));
                JSONObject out = new JSONObject();
                out.put("CommandID", command | 0x8000);
                out.put("MsgID", request.optInt("MsgID"));
                out.put("RetCode", 0);
                out.put("TokenID", session == null ? "" : request.optString("TokenID"));
                JSONObject outBody = new JSONObject();
                out.put("Body", outBody);
                session = answer(command, body == null ? new JSONObject() : body, raw, sign, session, out, outBody);
                reply = out.toString();
                replySign = sign(command | 0x8000, reply, outBody, session);
            } catch (JSONException e) {
                reply(exchange, 400, null, null);
                return;
            }
        }
        reply(exchange, 200, reply, replySign);
    }

    private static Session answer(int command, JSONObject body, String raw, String sign, Session session,
            JSONObject out, JSONObject outBody) throws JSONException {
        switch (command) {
        case 769: {
            // key update: the request key comes under the client's sign key of that sequence
            int keySeq = body.getInt("keySeq");
            String token = DesProxy.d(body.optString("signature"), keySeq);
            if (token.length() == 0 || sign == null || !DesProxy.a(raw).equals(DesProxy.decrypt(sign, token))) {
                return refuse(out, 996, "bad key", session);
            }
            outBody.put("SignKeySeq", keySeq);
            outBody.put("ServPublicKey", PUBLIC_EXPONENT.toString(16));
            outBody.put("ServModKey", modulus.toString(16));
            outBody.put("VersionURL", "");
            return session;
        }
        case 1: {
            // login: the body's digest and the session key come under the server's public key
            if (sign == null || !DesProxy.a(raw).equals(rsa(sign))) {
                return refuse(out, 996, "bad sign", session);
            }
            Session created = new Session();
            created.desKey = rsa(body.optString("encryptedKey"));
            created.user = USERS_BY_DEVICE.get(body.optString("deviceId"));
            String sessionKey = "S" + new BigInteger(64, RANDOM).toString(16);
            SESSIONS.put(sessionKey, created);
            out.put("TokenID", sessionKey);
            outBody.put("CfgVersion", "2.0");
            outBody.put("UserID", created.user == null ? "" : created.user.userId);
            outBody.put("VersionURL", "");
            outBody.put("IfMust", 0);
            outBody.put("SessionKey", sessionKey);
            outBody.put("PayToken", "P" + sessionKey);
            outBody.put("GameID", "G1");
            return created;
        }
        default:
            break;
        }
        if (session == null) {
            return refuse(out, 15, "no session", null);
        }
        switch (command) {
        case 1025: {
            User user = new User();
            user.userId = "U" + (++serial);
            user.credential = new BigInteger(64, RANDOM).toString(16);
            user.balance = startBalance;
            USERS_BY_DEVICE.put(body.optString("deviceId"), user);
            USERS_BY_CREDENTIAL.put(user.credential, user);
            session.user = user;
            outBody.put("UserDC", DesProxy.encrypt(user.credential, session.desKey));
            outBody.put("LoginName", "");
            break;
        }
        case 3: {
            int loginType = body.optInt("loginType");
            String credential = body.optString("credential");
            User user = session.user;
            if (loginType == 5) {
                user = USERS_BY_CREDENTIAL.get(DesProxy.decrypt(credential, session.desKey));
            } else if (loginType == 6 && user != null
                    && !DesProxy.decrypt(credential, session.desKey).equals(user.password)) {
                return refuse(out, 108, "wrong password", session);
            }
            if (user == null) {
                return refuse(out, 15, "unknown user", session);
            }
            session.user = user;
            outBody.put("LoginName", user.loginName);
            outBody.put("IfActive", user.password == null ? 0 : 1);
            outBody.put("NeedUpdateDc", 0);
            outBody.put("UserType", 0);
            break;
        }
        case 10: {
            JSONObject list = new JSONObject();
            for (Map.Entry<String, String> entry : CONFIG.entrySet()) {
                list.put(entry.getKey(), entry.getValue());
            }
            outBody.put("CfgList", list);
            break;
        }
        case 21: {
            // the pay account: mode 0 registers the name for this user (a new user when this one
            // has a name already, and the session goes on with it), mode 1 logs it in
            JSONObject account = body.optJSONObject("account");
            String name = account == null ? "" : account.optString("userName");
            String password = account == null ? "" : DesProxy.decrypt(account.optString("password"), session.desKey);
            User named = USERS_BY_NAME.get(name);
            if (body.optInt("mode") == 0) {
                if (named != null) {
                    return refuse(out, 1, "name taken", session);
                }
                if (!session.user.loginName.isEmpty()) {
                    User user = new User();
                    user.userId = "U" + (++serial);
                    user.credential = new BigInteger(64, RANDOM).toString(16);
                    user.balance = startBalance;
                    USERS_BY_CREDENTIAL.put(user.credential, user);
                    session.user = user;
                }
                session.user.loginName = name;
                session.user.password = password;
                USERS_BY_NAME.put(name, session.user);
            } else {
                if (named == null || !password.equals(named.password)) {
                    return refuse(out, 1, "wrong name or password", session);
                }
                session.user = named;
            }
            break;
        }
        case 4: {
            Order order = new Order();
            order.transId = "T" + (++serial);
            order.ware = body.optString("waresId") + "|" + body.optInt("chargePoint");
            order.waresName = "ware " + body.optString("waresId");
            order.price = body.optInt("price") * Math.max(1, body.optInt("quantity"));
            order.user = session.user;
            ORDERS.put(order.transId, order);
            boolean owned = session.user != null && session.user.owned.contains(order.ware);
            outBody.put("FeeType", owned ? 5 : 0);
            outBody.put("FreeuseCount", 0);
            outBody.put("EndTime", "");
            outBody.put("TransID", order.transId);
            outBody.put("CpName", "CP " + body.optString("acId"));
            outBody.put("WaresName", order.waresName);
            outBody.put("ChargePointName", "charge point " + body.optInt("chargePoint"));
            JSONObject fee = new JSONObject().put("FeeID", "F" + order.transId).put("FeeType", 0)
                    .put("Price", order.price).put("FeeTip", "");
            outBody.put("FeeinfoList", new JSONArray().put(fee));
            JSONArray types = new JSONArray();
            types.put(new JSONObject().put("PayType", 7).put("PayName", "应用豆").put("Percent", 100)
                    .put("Balance", session.user == null ? 0 : session.user.balance));
            types.put(new JSONObject().put("PayType", 1).put("PayName", "支付宝").put("Percent", 100));
            types.put(new JSONObject().put("PayType", 9).put("PayName", "财付通").put("Percent", 100));
            types.put(new JSONObject().put("PayType", 8).put("PayName", "游戏卡").put("Percent", 100));
            types.put(new JSONObject().put("PayType", 14).put("PayName", "易宝充值卡").put("Percent", 100));
            types.put(new JSONObject().put("PayType", 15).put("PayName", "WAP").put("Percent", 100));
            types.put(new JSONObject().put("PayType", 3).put("PayName", "移动短信").put("Percent", 100));
            types.put(new JSONObject().put("PayType", 4).put("PayName", "联通短信").put("Percent", 100));
            outBody.put("PaytypeList", types);
            outBody.put("ActivityList", new JSONArray());
            outBody.put("SyncRespFlag", 1);
            outBody.put("AppRespKey", cpPrivateExponent.toString(16));
            outBody.put("AppModKey", cpModulus.toString(16));
            outBody.put("CpServiceNo", "400-000-0000");
            outBody.put("CpServiceEmail", "service@cp.example");
            outBody.put("CpServiceTime", "9:00-18:00");
            break;
        }
        case 5: {
            // app coins
            Order order = ORDERS.get(body.optString("transId"));
            User user = session.user;
            if (order == null || user == null) {
                return refuse(out, 1, "no such order", session);
            }
            if (user.balance < order.price) {
                return refuse(out, 1, "balance too low", session);
            }
            user.balance -= order.price;
            order.paid = true;
            user.owned.add(order.ware);
            user.history.add(new JSONObject().put("TransID", order.transId).put("CPOprID", body.optString("exOrderNo"))
                    .put("TransTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                    .put("CpName", "CP").put("WaresName", order.waresName).put("ChrPointName", order.ware)
                    .put("Price", order.price).put("PayAccount", 7).put("AccountDesc", "应用豆"));
            outBody.put("Balance", user.balance);
            break;
        }
        case 6: {
            Order order = ORDERS.get(body.optString("transId"));
            if (order == null || order.price > 0) {
                return refuse(out, 1, "not free", session);
            }
            order.paid = true;
            break;
        }
        case 7: {
            Order order = ORDERS.get(body.optString("transId"));
            outBody.put("PayStatus", order != null && order.paid ? 0 : 1);
            break;
        }
        case 8:
        case 9:
            // charges of outside cards: the carrier has not paid them
            outBody.put("ChargeResult", session.user == null ? 0 : session.user.balance);
            outBody.put("Status", 1);
            return refuse(out, 309, "no charge status", session);
        case 536:
            // a charge of the account: it gets its transaction id and stays unpaid
            outBody.put("ChargeTransID", "C" + (++serial));
            break;
        case 14:
            outBody.put("TPtokentid", "TP" + body.optString("orderId"));
            break;
        case 23:
            outBody.put("PayTransID", "H" + body.optString("orderId"));
            break;
        case 24: {
            List<JSONObject> history = session.user == null ? new ArrayList<>() : session.user.history;
            int from = Math.max(0, body.optInt("index"));
            int to = Math.min(history.size(), from + Math.max(1, body.optInt("size")));
            JSONArray list = new JSONArray();
            for (int i = from; i < to; i++) {
                list.put(history.get(i));
            }
            outBody.put("TotalNum", history.size());
            outBody.put("RecordNum", list.length());
            outBody.put("SubHisList", list);
            break;
        }
        case 2:
            // the pay screen closed: the session ends
            SESSIONS.values().remove(session);
            break;
        default:
            // orders of outside services are taken; they stay unpaid
            break;
        }
        return session;
    }

    /** pay-service.example: files to download (GET, 4 KB of each file's name), and the
     * channel reports and statistics (POST), which it keeps. */
    private static void service(HttpExchange exchange) throws IOException {
        String body = read(exchange);
        if ("GET".equals(exchange.getRequestMethod())) {
            StringBuilder file = new StringBuilder();
            String name = exchange.getRequestURI().getPath();
            while (file.length() < 4096) {
                file.append(name);
            }
            reply(exchange, 200, file.substring(0, 4096), null);
            return;
        }
        synchronized (PayServer.class) {
            REPORTS.add(exchange.getRequestURI().getPath() + " " + body);
        }
        reply(exchange, 200, "{}", null);
    }

    /** The channel reports and statistics received, as "path body". */
    public static synchronized List<String> reports() {
        return new ArrayList<>(REPORTS);
    }

    private static Session refuse(JSONObject out, int code, String message, Session session) throws JSONException {
        out.put("RetCode", code);
        out.put("ErrorMsg", message);
        return session;
    }

    /** The RSA text under the server's private key. */
    private static String rsa(String hex) {
        return DesProxy.d(hex, privateExponent.toString(16), modulus.toString(16));
    }

    private static String sign(int command, String reply, JSONObject body, Session session) {
        switch (command) {
        case 33793:
        case 33794:
        case 32785:
        case 32792:
        case 32787:
            // not checked by the client, which still reads the header
            return "";
        case 33537:
            return DesProxy.sign(DesProxy.a(reply), body.optInt("SignKeySeq"));
        case 32769:
            return new BigInteger(1, DesProxy.a(reply).getBytes()).modPow(privateExponent, modulus).toString(16);
        default:
            String key = session == null ? "" : session.desKey;
            return DesProxy.a(key + reply + key);
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int status, String body, String sign) throws IOException {
        if (sign != null) {
            exchange.getResponseHeaders().add("Body-Sign", sign);
        }
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
