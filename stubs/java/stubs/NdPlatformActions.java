package stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in: the platform server's own actions on the data it keeps (accounts, sessions, verify
 * codes, bound phones, new-message counts, coin balances, the products sold), registered with
 * {@link NdServer} by action code. Result codes: 0 done, 2 no valid session, -104 login refused
 * (wrong account or password: the code on which the SDK's saved login goes back to the login
 * page), 101 wrong password or account elsewhere, 102 account exists, 103 wrong verify code, 1 bad
 * request. A payment is paid only from the account's coins, which start at 0 (a test may give
 * some with {@link NdServer#setCoins}).
 */
final class NdPlatformActions {
    static final class Account {
        final String name;
        volatile String password;
        final String uin;
        volatile String nickname;
        volatile String phone;
        volatile int coins;
        volatile int friendMessages;
        volatile int systemMessages;

        Account(String name, String password, String uin) {
            this.name = name;
            this.password = password;
            this.uin = uin;
            this.nickname = name;
        }
    }

    /** account name (lower case) -> account */
    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** phone -> verify code last sent to it */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** phone -> the code sent to it was checked */
    static final Map<String, Boolean> VERIFIED = new ConcurrentHashMap<>();
    /** app id -> its currency type: CUSTOM (the app's own coins, the default) or DEFAULT (the platform's) */
    static final Map<String, String> APP_CURRENCY = new ConcurrentHashMap<>();
    /** product id -> {name, description, original price, sale price} */
    static final Map<String, Object[]> PRODUCTS = new ConcurrentHashMap<>();
    /** order serial -> account that ordered */
    static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_UIN = new AtomicInteger(100001);
    private static final SecureRandom RANDOM = new SecureRandom();

    private NdPlatformActions() {
    }

    static Account account(String name) {
        return name == null ? null : ACCOUNTS.get(name.toLowerCase());
    }

    static Account create(String name, String password) {
        Account a = new Account(name.toLowerCase(), password, String.valueOf(NEXT_UIN.getAndIncrement()));
        ACCOUNTS.put(a.name, a);
        return a;
    }

    private static Account user(String sessionId) {
        return account(NdServer.userOf(sessionId));
    }

    private static JSONObject session(Account a) throws Exception {
        JSONObject o = NdServer.ok();
        o.put("SessionId", NdServer.openSession(a.name));
        o.put("Uin", a.uin);
        o.put("NickName", a.nickname);
        return o;
    }

    private static final JSONObject NO_SESSION = NdServer.result(2, "Please log in");

    static void registerAll() {
        // 201 login
        NdServer.register(201, (p, s) -> {
            Account a = account(p.optString("AccountName", null));
            if (a == null || !a.password.equals(p.optString("AccountPass", ""))) {
                return NdServer.result(-104, "Wrong account or password");
            }
            return session(a);
        });
        // 202 register (Step Propose: a free account name)
        NdServer.register(202, (p, s) -> {
            if ("Propose".equals(p.optString("Step"))) {
                String name;
                do {
                    name = "player" + (100000 + RANDOM.nextInt(900000));
                } while (account(name) != null);
                JSONObject o = NdServer.ok();
                o.put("AccountName", name);
                return o;
            }
            String name = p.optString("AccountName", "");
            String pass = p.optString("AccountPass", "");
            if (name.length() < 6 || pass.length() == 0) {
                return NdServer.result(1, "Invalid account or password");
            }
            if (account(name) != null) {
                return NdServer.result(102, "This account already exists");
            }
            return session(create(name, pass));
        });
        // 203 logout
        NdServer.register(203, (p, s) -> {
            NdServer.endSession(s);
            return NdServer.ok();
        });
        // 204 session: the user's own, or one for the device with no user
        NdServer.register(204, (p, s) -> {
            JSONObject o = NdServer.ok();
            o.put("SessionId", NdServer.userOf(s) != null ? s : NdServer.openSession(""));
            return o;
        });
        // 205 the user's profile (Step Info), switches (Step Properties), or the platforms that accounts log in with
        NdServer.register(205, (p, s) -> {
            if ("Info".equals(p.optString("Step")) || "Properties".equals(p.optString("Step"))) {
                Account a = user(s);
                if (a == null) {
                    return NO_SESSION;
                }
                JSONObject o = NdServer.ok();
                if ("Info".equals(p.optString("Step"))) {
                    // another user's info when his Uin is asked
                    for (Account other : ACCOUNTS.values()) {
                        if (other.uin.equals(p.optString("Uin"))) {
                            a = other;
                        }
                    }
                    o.put("Uin", a.uin).put("NickName", a.nickname).put("CheckSum", Integer.toHexString(a.uin.hashCode()));
                    if (a.phone != null) {
                        o.put("PhoneNo", a.phone);
                    }
                } else {
                    o.put("Properties", new JSONArray().put(new JSONObject().put("Type", 1).put("Value", 1))
                            .put(new JSONObject().put("Type", 2).put("Value", 1)));
                }
                return o;
            }
            JSONObject o = NdServer.ok();
            JSONArray arr = new JSONArray();
            arr.put(new JSONObject().put("Id", "1").put("Name", "Platform account").put("Type", 1).put("Key", "nd")
                    .put("IconUrl", ""));
            arr.put(new JSONObject().put("Id", "2").put("Name", "Partner account").put("Type", 2).put("Key", "partner")
                    .put("IconUrl", ""));
            o.put("Platforms", arr);
            return o;
        });
        // 206 change password
        NdServer.register(206, (p, s) -> {
            Account a = user(s);
            if (a == null) {
                return NO_SESSION;
            }
            if (!a.password.equals(p.optString("OldPass", ""))) {
                return NdServer.result(101, "Wrong password");
            }
            a.password = p.optString("NewPass");
            return NdServer.ok();
        });
        // 207 reset password with a verify code sent to the account's phone
        NdServer.register(207, (p, s) -> {
            Account a = account(p.optString("AccountName", null));
            String phone = p.optString("PhoneNo", "");
            if (a == null || !phone.equals(a.phone)) {
                return NdServer.result(101, "No such account with this phone");
            }
            if (!p.optString("VerifyCode", "").equals(CODES.get(phone))) {
                return NdServer.result(103, "Wrong verify code");
            }
            CODES.remove(phone);
            a.password = p.optString("NewPass");
            return NdServer.ok();
        });
        // 208 bound phone (Step Query) or bind a phone with its verify code
        NdServer.register(208, (p, s) -> {
            Account a = user(s);
            if (a == null) {
                return NO_SESSION;
            }
            if ("Query".equals(p.optString("Step"))) {
                JSONObject o = NdServer.ok();
                if (a.phone != null) {
                    o.put("PhoneNo", a.phone);
                }
                return o;
            }
            String phone = p.optString("PhoneNo", "");
            if (!p.optString("VerifyCode", "").equals(CODES.get(phone))) {
                return NdServer.result(103, "Wrong verify code");
            }
            CODES.remove(phone);
            a.phone = phone;
            return NdServer.ok();
        });
        // 219 new messages
        NdServer.register(219, (p, s) -> {
            Account a = user(s);
            if (a == null) {
                return NO_SESSION;
            }
            JSONObject o = NdServer.ok();
            o.put("FriendMessages", a.friendMessages);
            o.put("SystemMessages", a.systemMessages);
            return o;
        });
        // 210 the user's coins in the app's own currency
        NdServer.register(210, (p, s) -> {
            Account a = user(s);
            if (a == null) {
                return NO_SESSION;
            }
            return NdServer.ok().put("Coins", a.coins).put("Unit", "coin").put("Rate", 1)
                    .put("Type", APP_CURRENCY.getOrDefault(p.optString("AppId", ""), "CUSTOM"));
        });
        // 211 a product that the app sells
        NdServer.register(211, (p, s) -> {
            Object[] product = PRODUCTS.get(p.optString("ProductId", ""));
            if (product == null) {
                return NdServer.result(1, "No such product");
            }
            return NdServer.ok().put("Name", product[0]).put("Description", product[1])
                    .put("OriginalPrice", product[2]).put("SalePrice", product[3]);
        });
        // 213 an order for a product
        NdServer.register(213, (p, s) -> {
            if (user(s) == null) {
                return NO_SESSION;
            }
            return NdServer.ok().put("OrderSerial", Long.toHexString(System.nanoTime()));
        });
        // 222 the game's order: kept, not paid
        NdServer.register(222, (p, s) -> {
            Account a = user(s);
            if (a == null) {
                return NO_SESSION;
            }
            ORDERS.put(p.optString("OrderSerial", ""), a.name);
            return NdServer.ok();
        });
        // 212 pay with coins
        NdServer.register(212, (p, s) -> {
            Account a = user(s);
            if (a == null) {
                return NO_SESSION;
            }
            int cost = (int) Math.round(Double.parseDouble(p.optString("Price", "0")) * p.optInt("Count", 1));
            JSONObject o = NdServer.ok();
            synchronized (a) {
                if (a.coins < cost) {
                    o.put("PayCode", 11);
                    o.put("PayMessage", "Not paid: the balance is too low");
                    return o;
                }
                a.coins -= cost;
            }
            o.put("PayCode", 0);
            o.put("OrderSerial", Long.toHexString(System.nanoTime()));
            return o;
        });
        // 13 photo of a user
        NdServer.register(13, (p, s) -> {
            JSONObject o = NdServer.ok();
            o.put("PhotoData", photo(p.optString("Uin", "")));
            o.put("CheckSum", Integer.toHexString(p.optString("Uin", "").hashCode()));
            return o;
        });
        // 31 OAuth login, 35 third-party login: the partner's user gets a session
        NdServer.register(31, (p, s) -> {
            String who = p.optString("AccountName", p.optString("Token", ""));
            if (who.isEmpty()) {
                return NdServer.result(101, "No partner account");
            }
            Account a = partner(p.optString("AccountType", "0"), who);
            JSONObject o = session(a);
            o.put("HasVerify", a.phone != null ? 1 : 0);
            return o;
        });
        NdServer.register(35, (p, s) -> {
            String who = p.optString("ThirdId", "");
            if (who.isEmpty()) {
                return NdServer.result(101, "No partner account");
            }
            return session(partner(p.optString("AccountType", "0"), who));
        });
        // 57 send a verify code, 60 check it, 58 bind the checked phone to an account
        NdServer.register(57, (p, s) -> {
            String phone = p.optString("PhoneNo", "");
            if (!phone.matches("\\d{11}")) {
                return NdServer.result(1, "Invalid phone number");
            }
            CODES.put(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
            VERIFIED.remove(phone);
            return NdServer.ok();
        });
        NdServer.register(60, (p, s) -> {
            String phone = p.optString("PhoneNo", "");
            if (!p.optString("VerifyCode", "").equals(CODES.get(phone))) {
                return NdServer.result(103, "Wrong verify code");
            }
            VERIFIED.put(phone, true);
            return NdServer.ok();
        });
        NdServer.register(58, (p, s) -> {
            String phone = p.optString("PhoneNo", "");
            Account a = account(p.optString("UserName", null));
            if (a == null) {
                a = user(s);
            }
            if (a == null) {
                return NO_SESSION;
            }
            if (VERIFIED.remove(phone) == null) {
                return NdServer.result(103, "The phone is not verified");
            }
            a.phone = phone;
            return NdServer.ok();
        });
    }

    private static Account partner(String type, String who) {
        String name = "partner" + type + "_" + who;
        Account a = account(name);
        return a != null ? a : create(name, "");
    }

    /** A small one-colour PNG (Base64) standing for the user's photo. */
    private static String photo(String uin) throws Exception {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x607D8B ^ (uin.hashCode() & 0x3f3f3f);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
