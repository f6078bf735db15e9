package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdVirtualPayResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The platform account of this device: the app's id and key, the session of the logged-in user
 * (account, uin, nickname), the account that logs in by itself, and the account's actions on the
 * platform server (login, register, logout, codes, phone, pay). Results reach the callbacks with
 * the server's result code (0 = done).
 */
public class AccountManager2 {
    private static final String PREFS = "nd_saved_account";
    private static AccountManager2 instance;

    private int appCode;
    private String appSecret;
    private Context appContext;
    private int timeout;

    private volatile String sessionId;
    private String uin;
    private String accountName;
    private String password;
    private String nickname;
    private NdLoginStatus loginStatus = NdLoginStatus.NotLogin;
    private String lastAccount;
    private boolean cancelled;
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public static synchronized AccountManager2 getInstance() {
        if (instance == null) {
            instance = new AccountManager2();
        }
        return instance;
    }

    // ---- the app

    public void setAppCode(int code) {
        appCode = code;
    }

    public void setAppSecret(String secret) {
        appSecret = secret;
    }

    public void setAppContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** The app's context (set when the platform is initialised). */
    public Context getAppContext() {
        return appContext;
    }

    /** The app's id. */
    public int getAppId() {
        return appCode;
    }

    public String getAppName() {
        if (appContext == null) {
            return "";
        }
        CharSequence label = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public String getVersionName() {
        return PlatformState.versionName;
    }

    // ---- the session

    public boolean isLoggedIn() {
        return sessionId != null && loginStatus != NdLoginStatus.NotLogin;
    }

    public NdLoginStatus getLoginStatus() {
        return isLoggedIn() ? loginStatus : NdLoginStatus.NotLogin;
    }

    /** 0 not logged in, 1 logged in with an account, 2 as a guest. */
    public int getState() {
        switch (getLoginStatus()) {
            case AccountLogin:
                return 1;
            case GuestLogin:
                return 2;
            default:
                return 0;
        }
    }

    public String getSession() {
        return sessionId;
    }

    public String getLoginUin() {
        return uin;
    }

    /** The logged-in account's name. */
    public String k() {
        return accountName;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    /** The query that tells the platform's web pages who the user is. */
    public String getUserQuery() {
        return "Uin=" + (uin == null ? "" : uin) + "&SessionId=" + (sessionId == null ? "" : sessionId) + "&AppId="
                + appCode;
    }

    /** The shop's address (the user's part is added by the page). */
    public String getShopUrl(String base) {
        return base;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void saveState(Bundle out) {
        out.putString("nd_session", sessionId);
        out.putString("nd_uin", uin);
        out.putString("nd_account", accountName);
        out.putString("nd_nickname", nickname);
        out.putString("nd_status", loginStatus.name());
    }

    public void restoreState(Bundle in) {
        if (in == null || in.getString("nd_session") == null || sessionId != null) {
            return;
        }
        sessionId = in.getString("nd_session");
        uin = in.getString("nd_uin");
        accountName = in.getString("nd_account");
        nickname = in.getString("nd_nickname");
        loginStatus = NdLoginStatus.valueOf(in.getString("nd_status", NdLoginStatus.NotLogin.name()));
        PlatformState.accessToken = sessionId;
        PlatformState.loggedIn = true;
    }

    /** Keeps the listener; a ListCallback is told the user's friends as they load and change. */
    public void addListener(Object listener) {
        listeners.add(listener);
        if (listener instanceof ListCallback && appContext != null) {
            FriendBackgroundManager friends = FriendBackgroundManager.getInstance();
            String lang = java.util.Locale.getDefault().getLanguage();
            if (friends.thread == null) {
                friends.start(appContext, lang);
                friends.addListener((ListCallback) listener);
            } else {
                // a listener first: a loader that holds the list hands it out at once
                friends.addListener((ListCallback) listener);
                friends.requestLoad(appContext, lang);
            }
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
        if (listener instanceof ListCallback) {
            FriendBackgroundManager.getInstance().removeListener((ListCallback) listener);
        }
    }

    private void openSession(RequestResponse rsp, String account, String pwd, NdLoginStatus status) {
        sessionId = rsp.getString("SessionId");
        uin = rsp.getString("Uin");
        accountName = account;
        password = pwd;
        nickname = rsp.getString("NickName");
        loginStatus = status;
        cancelled = false;
        PlatformState.accessToken = sessionId;
        PlatformState.loggedIn = true;
        PlatformState.userId = uin;
        PlatformState.userName = account;
        PlatformState.nickName = nickname;
    }

    /** Forgets the session (not the remembered accounts). */
    public void clearLoginState() {
        sessionId = null;
        uin = null;
        accountName = null;
        password = null;
        nickname = null;
        loginStatus = NdLoginStatus.NotLogin;
        friends.clear();
        friendInfos.clear();
        PlatformState.resetState();
        PlatformState.accessToken = null;
    }

    /** Forgets the session; with forgetAccount the account stops logging in by itself too. */
    public void clearSession(Context context, boolean forgetAccount) {
        if (forgetAccount) {
            clearSavedAccount(context);
        }
        clearLoginState();
    }

    /** No account logs in by itself any more on this device. */
    public void resetLocalAccount() {
        if (appContext != null) {
            clearSavedAccount(appContext);
        }
    }

    // ---- the account that logs in by itself

    public SavedAccount getSavedAccount(Context context) {
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String name = p.getString("account", null);
        if (name == null) {
            return null;
        }
        return new SavedAccount(name, p.getString("password", ""), p.getBoolean("remember", false));
    }

    public void clearSavedAccount(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    void saveAccount(Context context, String name, String pwd, boolean remember) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("account", name)
                .putString("password", remember ? pwd : "").putBoolean("remember", remember).apply();
    }

    /** The last account registered on this device, if any. */
    public boolean hasLastAccount() {
        return lastAccount != null;
    }

    public boolean isDeleteAllowed() {
        return true;
    }

    public boolean isSwitchAllowed() {
        return true;
    }

    public boolean isAccountLimited() {
        return false;
    }

    // ---- products and coins

    /** The product's name, prices and description (NdProductInfo). */
    public int queryProductInfo(Context context, String productId, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("ProductId", productId);
        return PlatformRequest.send(PlatformRequest.PRODUCT_INFO, p, context, callback, rsp -> {
            com.nd.commplatform.entry.NdProductInfo info = new com.nd.commplatform.entry.NdProductInfo();
            info.setProductId(productId);
            info.setName(rsp.getString("Name"));
            info.setDescription(rsp.getString("Description"));
            info.setOriginalPrice(rsp.getJson().optDouble("OriginalPrice", 0));
            info.setSalePrice(rsp.getJson().optDouble("SalePrice", 0));
            return info;
        });
    }

    /** Starts buying the product: the result (BuyResult) carries the order's serial. */
    public int purchaseProduct(int state, String productId, int count, String extra, Context context,
            ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("ProductId", productId);
        p.add("Count", String.valueOf(count));
        p.add("Step", "Order");
        return PlatformRequest.send(PlatformRequest.BUY, p, context, callback, rsp -> {
            BuyResult r = new BuyResult();
            r.setResultCode(rsp.getResultCode());
            r.setSuccess(rsp.getResultCode() == 0);
            r.setSerial(rsp.getString("OrderSerial"));
            r.setMessage(rsp.getMessage());
            return r;
        });
    }

    /** The user's coins and the app's currency (CurrencyBalance). */
    public int fetchCurrencyBalance(Context context, ResultCallback callback) {
        return PlatformRequest.send(PlatformRequest.CURRENCY, appParams(context), context, callback, rsp -> {
            CurrencyBalance b = new CurrencyBalance();
            b.setAmount(rsp.getJson().optDouble("Coins", 0));
            com.nd.commplatform.entry.NdVirtualCurrency c = new com.nd.commplatform.entry.NdVirtualCurrency();
            com.nd.commplatform.entry.NdVirtualCurrency.a(c, rsp.getString("Unit"));
            com.nd.commplatform.entry.NdVirtualCurrency.b(c, rsp.getJson().optString("Prefix", ""));
            com.nd.commplatform.entry.NdVirtualCurrency.a(c, rsp.getJson().optInt("Rate", 1));
            com.nd.commplatform.entry.NdVirtualCurrency.a(c,
                    com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType.valueOf(rsp.getJson().optString("Type", "CUSTOM")));
            b.setCurrency(c);
            return b;
        });
    }

    public int queryCurrency(Context context, int type, ResultCallback callback) {
        return fetchCurrencyBalance(context, callback);
    }

    /** The logged-in user's profile (NdUserInfo). */
    public void queryInfo(Context context, int flag, ResultCallback callback) {
        fetchUserInfo(context, callback);
    }

    public void fetchUserInfo(Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("Step", "Info");
        PlatformRequest.send(PlatformRequest.USER_INFO, p, context, callback, rsp -> {
            com.nd.commplatform.entry.NdUserInfo info = new com.nd.commplatform.entry.NdUserInfo();
            info.setUin(rsp.getString("Uin"));
            info.setNickName(rsp.getString("NickName"));
            info.setPhone(rsp.getString("PhoneNo"));
            info.setCheckSum(rsp.getString("CheckSum"));
            return info;
        });
    }

    // ---- the platform's social actions (answered by the pages' part of the server stand-in):
    // 205 Step Info + Uin: a user's profile; 214 bind/215 unbind/234 rebind a partner account;
    // 209 recharge records (Year, Month, PageNo, PageSize); 230 friends (Uin, Type, PageNo,
    // PageSize); 231 strangers (Uin, Keyword, SearchType, Sex, Age, PageNo, PageSize);
    // 232 a partner platform's friends (PlatformType, PageNo, PageSize); 233 invite (Uins,
    // Message). Lists answer "TotalCount" and "Users" [{Uin, NickName, CheckSum, Remark}] or
    // "Records" [{Serial, Title, Detail, Amount}]; icons are the photo request (13) by PhotoType.

    private final java.util.Set<String> friends = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
    private final java.util.Map<String, com.nd.commplatform.userlist.RemarkUserInfo> friendInfos =
            java.util.Collections.synchronizedMap(new java.util.HashMap<>());
    private int pendingCount;

    /** Whether the user is among the logged-in user's friends (as last loaded). */
    public boolean isFriend(String otherUin) {
        return otherUin != null && friends.contains(otherUin);
    }

    /** The user's entry among the logged-in user's friends (as last loaded), null when not a friend. */
    public com.nd.commplatform.userlist.RemarkUserInfo getFriend(String otherUin) {
        return otherUin == null ? null : friendInfos.get(otherUin);
    }

    /** The friend requests waiting for the user. */
    public int getPendingCount() {
        return pendingCount;
    }

    /** The query that hands the user's session to the platform's web pages. */
    public String getSessionQuery() {
        return "SessionId=" + (sessionId == null ? "" : sessionId);
    }

    /** The address of the platform's web pages for this app. */
    public String getWebUrl(String base) {
        return base + (base.indexOf('?') < 0 ? "?" : "&") + "AppId=" + appCode;
    }

    private int icon(String owner, String checksum, int kind, Context context, ResultCallback callback) {
        return new PhotoRequest().startRequest(owner, String.valueOf(kind), checksum, context, callback);
    }

    /** A user's photo (NdIcon). */
    public int loadUserIcon(String uin, String checksum, int size, Context context, ResultCallback callback) {
        return icon(uin, checksum, 1, context, callback);
    }

    /** An app's icon (NdIcon). */
    public int loadAppIcon(String appId, String checksum, int size, Context context, ResultCallback callback) {
        return icon(appId, checksum, 2, context, callback);
    }

    /** An achievement's icon (NdIcon). */
    public int loadAchieveIcon(String id, String checksum, int size, Context context, ResultCallback callback) {
        return icon(id, checksum, 3, context, callback);
    }

    /** A product's icon (NdIcon). */
    public int loadIcon(String id, String checksum, int size, Context context, ResultCallback callback) {
        return icon(id, checksum, 4, context, callback);
    }

    /** A partner platform's icon (NdIcon). */
    public int loadPlatformIcon(String platformId, String checksum, Context context, ResultCallback callback) {
        return icon(platformId, checksum, 5, context, callback);
    }

    /** A user's profile (NdUserInfo). */
    public int loadUserInfo(String otherUin, int flag, Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("Step", "Info");
        p.add("Uin", otherUin);
        p.add("Flag", String.valueOf(flag));
        return PlatformRequest.send(PlatformRequest.USER_INFO, p, context, callback, rsp -> {
            com.nd.commplatform.entry.NdUserInfo info = new com.nd.commplatform.entry.NdUserInfo();
            info.setUin(rsp.getString("Uin"));
            info.setNickName(rsp.getString("NickName"));
            info.setCheckSum(rsp.getString("CheckSum"));
            info.setProvince(rsp.getString("Province"));
            info.setCity(rsp.getString("City"));
            info.setSignature(rsp.getString("Signature"));
            return info;
        });
    }

    private static ParamMap page(ParamMap p, com.nd.commplatform.entry.NdPagination pagination) {
        if (pagination != null) {
            p.add("PageNo", String.valueOf(pagination.getPageNumber()));
            p.add("PageSize", String.valueOf(pagination.getPageSize()));
        }
        return p;
    }

    /**
     * A Page of users (friends when friends is true, else strangers) from the answer's "Users". With
     * record false the logged-in user's friends stay as they are.
     */
    private Page users(RequestResponse rsp, com.nd.commplatform.entry.NdPagination pagination, boolean asFriends,
            boolean record) throws Exception {
        return pageOf(new Page(), rsp, pagination, "Users", (o, i) -> {
            com.nd.commplatform.entry.NdBaseUserInfo base = new com.nd.commplatform.entry.NdBaseUserInfo();
            base.setUin(o.optString("Uin"));
            base.setNickName(o.optString("NickName"));
            base.setCheckSum(o.optString("CheckSum"));
            if (asFriends) {
                com.nd.commplatform.entry.NdFriendUserInfo f = new com.nd.commplatform.entry.NdFriendUserInfo();
                f.setUserInfo(base);
                f.setRemark(o.optString("Remark", ""));
                if (record) {
                    friends.add(base.getUin());
                }
                com.nd.commplatform.userlist.RemarkUserInfo r = new com.nd.commplatform.userlist.RemarkUserInfo();
                r.setUin(base.getUin());
                r.setNickName(base.getNickName());
                r.setCheckSum(base.getCheckSum());
                r.setRemark(f.getRemark());
                if (record) {
                    friendInfos.put(base.getUin(), r);
                }
                return f;
            }
            com.nd.commplatform.entry.NdStrangerUserInfo st = new com.nd.commplatform.entry.NdStrangerUserInfo();
            st.setUserInfo(base);
            st.setDescription(o.optString("Remark", ""));
            return st;
        });
    }

    /** A user's friends, one page (Page of NdFriendUserInfo). */
    public int getUserFriendList(String otherUin, com.nd.commplatform.entry.NdPagination pagination, Context context,
            ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("Uin", otherUin);
        return PlatformRequest.send(PlatformRequest.FRIENDS, p, context, callback,
                rsp -> users(rsp, pagination, true, otherUin == null || otherUin.equals(uin)));
    }

    /** The logged-in user's friends of a kind (Page of NdFriendUserInfo). */
    public int loadFriendList(int type, String otherUin, Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("Type", String.valueOf(type));
        p.add("Uin", otherUin);
        return PlatformRequest.send(PlatformRequest.FRIENDS, p, context, callback, rsp -> users(rsp, null, true, true));
    }

    /** Players near the user, one page (Page of NdStrangerUserInfo). */
    public int getStrangerList(com.nd.commplatform.entry.NdPagination pagination, Context context,
            ResultCallback callback) {
        return PlatformRequest.send(PlatformRequest.STRANGERS, page(appParams(context), pagination), context, callback,
                rsp -> users(rsp, pagination, false, true));
    }

    /** Players near the user as the players page (120) lists them, one page (Page of RawMessage). */
    public int requestList(com.nd.commplatform.entry.NdPagination pagination, Context context, ResultCallback callback) {
        return PlatformRequest.send(PlatformRequest.STRANGERS, page(appParams(context), pagination), context, callback,
                rsp -> userMessages(rsp, pagination));
    }

    /** Players that a user may know, as page 121 lists them, one page (Page of RawMessage). */
    public int requestListFor(String otherUin, com.nd.commplatform.entry.NdPagination pagination, Context context,
            ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("Uin", otherUin);
        return PlatformRequest.send(PlatformRequest.STRANGERS, p, context, callback, rsp -> userMessages(rsp, pagination));
    }

    /** A Page of messages about the users of the answer's "Users": the user, his name as title, his line as text. */
    private static Page userMessages(RequestResponse rsp, com.nd.commplatform.entry.NdPagination pagination)
            throws Exception {
        return pageOf(new Page(), rsp, pagination, "Users", (o, i) -> {
            RawMessage m = new RawMessage();
            m.setId(o.optString("Uin"));
            m.setUin(o.optString("Uin"));
            m.setName(o.optString("NickName"));
            m.setCheck(o.optString("CheckSum"));
            m.setTitle(o.optString("NickName"));
            m.setContent(new MarkupContent(o.optString("Remark", "")));
            return m;
        });
    }

    /** Players whose name or uin matches (Page of NdStrangerUserInfo). */
    public int searchStrangers(String keyword, int searchType, com.nd.commplatform.entry.NdPagination pagination,
            Context context, ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("Keyword", keyword);
        p.add("SearchType", String.valueOf(searchType));
        return PlatformRequest.send(PlatformRequest.STRANGERS, p, context, callback, rsp -> users(rsp, pagination, false, true));
    }

    /** Players that fit the profile (Page of NdStrangerUserInfo). */
    public int searchUsers(UserProfile2 profile, com.nd.commplatform.entry.NdPagination pagination, Context context,
            ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("Keyword", profile.getNickname());
        p.add("Age", String.valueOf(profile.getAge()));
        p.add("Sex", String.valueOf(profile.getSex()));
        return PlatformRequest.send(PlatformRequest.STRANGERS, p, context, callback, rsp -> users(rsp, pagination, false, true));
    }

    /** A partner platform's friends of the user (Page of NdFriendUserInfo). */
    public int getThirdPartyFriends(com.nd.commplatform.entry.NdPagination pagination, int platformType,
            Context context, ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("PlatformType", String.valueOf(platformType));
        return PlatformRequest.send(PlatformRequest.THIRD_FRIENDS, p, context, callback,
                rsp -> users(rsp, pagination, true, true));
    }

    /** Invites the users (uins) to the game with the message. */
    public int inviteFriends(List uins, String message, Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        StringBuilder sb = new StringBuilder();
        for (Object u : uins) {
            sb.append(sb.length() == 0 ? "" : ",").append(u);
        }
        p.add("Uins", sb.toString());
        p.add("Message", message);
        return PlatformRequest.send(PlatformRequest.INVITE, p, context, callback, null);
    }

    /** The user's recharge records of a month, one page (Page of NdReChargingRecord). */
    public int getRechargeRecords(com.nd.commplatform.entry.NdPagination pagination, int year, int month,
            Context context, ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("Year", String.valueOf(year));
        p.add("Month", String.valueOf(month));
        return PlatformRequest.send(PlatformRequest.RECHARGE_RECORDS, p, context, callback,
                rsp -> pageOf(new Page(), rsp, pagination, "Records", (o, i) -> {
                    com.nd.commplatform.entry.NdReChargingRecord r = new com.nd.commplatform.entry.NdReChargingRecord();
                    r.a(o.optString("Serial"));
                    r.b(o.optString("Title"));
                    r.c(o.optString("Detail"));
                    r.a(o.optDouble("Amount", 0));
                    return r;
                }));
    }

    /** Binds a partner platform's account (by the platform's id) to the logged-in account. */
    public int bindAccount(String platformId, String name, String pwd, Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("PlatformId", platformId);
        p.add("AccountName", name);
        p.add("AccountPass", pwd);
        return PlatformRequest.send(PlatformRequest.BIND_ACCOUNT, p, context, callback, null);
    }

    /** Binds a partner platform's account (by the platform's type). */
    public int bindAccount(int platformType, String name, String pwd, boolean force, Context context,
            ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("PlatformId", String.valueOf(platformType));
        p.add("AccountName", name);
        p.add("AccountPass", pwd);
        p.add("Force", force ? "1" : "0");
        return PlatformRequest.send(PlatformRequest.BIND_ACCOUNT, p, context, callback, null);
    }

    /** Binds the partner account again (after it was bound elsewhere); the answer's "Status" (Integer). */
    public int rebindAccount(Context context, String platformId, String extra, String name, String pwd, boolean force,
            ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("PlatformId", platformId);
        p.add("AccountName", name);
        p.add("AccountPass", pwd);
        p.add("Force", force ? "1" : "0");
        return PlatformRequest.send(PlatformRequest.REBIND_ACCOUNT, p, context, callback,
                rsp -> Integer.valueOf(rsp.getJson().optInt("Status", 0)));
    }

    /** Unbinds a partner platform's account; the answer is the platform's id (UnbindCallback drops its binding). */
    public int unbindAccount(Context context, String platformId, String name, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("PlatformId", platformId);
        p.add("AccountName", name);
        return PlatformRequest.send(PlatformRequest.UNBIND_ACCOUNT, p, context, callback, rsp -> platformId);
    }

    /** Makes one item of a page from its row of the answer (i: the row's place on the page). */
    private interface Row {
        Object of(JSONObject o, int i) throws Exception;
    }

    /** Fills the page from a paged answer: its pagination, "TotalCount", and an item from each row of the array key. */
    private static Page pageOf(Page page, RequestResponse rsp, com.nd.commplatform.entry.NdPagination pagination,
            String key, Row row) throws Exception {
        if (pagination != null) {
            page.setPagination(pagination);
        }
        page.setTotalCount(rsp.getJson().optInt("TotalCount", 0));
        List items = new ArrayList();
        JSONArray arr = rsp.getArray(key);
        for (int i = 0; arr != null && i < arr.length(); i++) {
            items.add(row.of(arr.getJSONObject(i), i));
        }
        page.setItems(items);
        return page;
    }

    /** The apps a user plays, one page (Page of CategoryEntry: the app, its stars and note). */
    public int getUserAppList(String otherUin, com.nd.commplatform.entry.NdPagination pagination, Context context,
            ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("Uin", otherUin);
        return PlatformRequest.send(PlatformRequest.USER_APPS, p, context, callback,
                rsp -> pageOf(new Page(), rsp, pagination, "Apps", (o, i) -> {
                    TitledItem app = new TitledItem();
                    app.setId(o.optInt("AppId"));
                    app.setTitle(o.optString("AppName"));
                    app.setIconKey(o.optString("CheckSum"));
                    CategoryEntry e = new CategoryEntry();
                    e.setCategory(app);
                    e.setName(app.getTitle());
                    e.setCount(o.optInt("Stars"));
                    e.setDetail(o.optString("Note"));
                    return e;
                }));
    }

    /** The users who wrote to the user with their last message, one page (Page of UserEntry). */
    public int fetchUserPage(com.nd.commplatform.entry.NdPagination pagination, Context context,
            ResultCallback callback) {
        return PlatformRequest.send(PlatformRequest.MESSAGE_USERS, page(appParams(context), pagination), context,
                callback, rsp -> pageOf(new Page(), rsp, pagination, "Users", (o, i) -> {
                    com.nd.commplatform.entry.NdBaseUserInfo user = new com.nd.commplatform.entry.NdBaseUserInfo();
                    user.setUin(o.optString("Uin"));
                    user.setNickName(o.optString("NickName"));
                    user.setCheckSum(o.optString("CheckSum"));
                    MessageContent message = new MessageContent();
                    message.setText(o.optString("Content"));
                    UserEntry e = new UserEntry();
                    e.setUserInfo(user);
                    e.setId(user.getUin());
                    e.setMessage(message);
                    e.setPosition(i);
                    return e;
                }));
    }

    /** The system's messages to the user, one page (Page of NoticeMessage). */
    public int fetchItemPage(com.nd.commplatform.entry.NdPagination pagination, Context context,
            ResultCallback callback) {
        return PlatformRequest.send(PlatformRequest.NOTICES, page(appParams(context), pagination), context,
                callback, rsp -> pageOf(new Page(), rsp, pagination, "Messages", (o, i) -> notice(o)));
    }

    private static NoticeMessage notice(JSONObject o) {
        final String[] key = {o.optString("Key")};
        final int id = o.optInt("Id");
        final String description = o.optString("Description");
        final String[] content = {o.optString("Content")};
        NoticeMessage m = new NoticeMessage();
        m.label = o.optString("Label");
        m.setRead(true);
        m.header = new NoticeMessage.Header() {
            public String getKey() {
                return key[0];
            }

            public void setKey(String k) {
                key[0] = k;
            }

            public int getId() {
                return id;
            }

            public String getDescription() {
                return description;
            }
        };
        m.body = new NoticeMessage.Body() {
            public List<MarkupNode> getNodes() {
                return MarkupNode.parseSegments(content[0]);
            }

            public void setContent(String c) {
                content[0] = c;
            }
        };
        return m;
    }

    /** Sends the user (uin) the message; the callback gets the server's word on it. */
    public int sendMessage(String otherUin, MessageContent message, Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("Uin", otherUin);
        p.add("Content", message.getContent());
        return PlatformRequest.send(PlatformRequest.SEND_MESSAGE, p, context, callback, rsp -> rsp.getMessage());
    }

    /** The messages between the user and another (uin), oldest first, one page (Page of MessageContent). */
    public int getMessages(String otherUin, com.nd.commplatform.entry.NdPagination pagination, Context context,
            ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("Uin", otherUin);
        return PlatformRequest.send(PlatformRequest.CONVERSATION, p, context, callback,
                rsp -> pageOf(new Page(), rsp, pagination, "Messages", (o, i) -> {
                    MessageContent m = new MessageContent();
                    m.setText(o.optString("Content"));
                    return m;
                }));
    }

    /** A user's achievements in an app, one page (Page of NdAppAchieveInfo). */
    public int getAchievements(String otherUin, int appId, com.nd.commplatform.entry.NdPagination pagination,
            Context context, ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("Uin", otherUin);
        p.add("AchieveAppId", String.valueOf(appId));
        return PlatformRequest.send(PlatformRequest.ACHIEVEMENTS, p, context, callback,
                rsp -> pageOf(new Page(), rsp, pagination, "Achievements", (o, i) -> {
                    com.nd.commplatform.entry.NdAppAchieveInfo a = new com.nd.commplatform.entry.NdAppAchieveInfo();
                    com.nd.commplatform.entry.NdAppAchieveInfo.setAchieveId(a, o.optString("Id"));
                    com.nd.commplatform.entry.NdAppAchieveInfo.setName(a, o.optString("Name"));
                    com.nd.commplatform.entry.NdAppAchieveInfo.setDescription(a, o.optString("Description"));
                    com.nd.commplatform.entry.NdAppAchieveInfo.setAchieved(a, o.optBoolean("Achieved"));
                    com.nd.commplatform.entry.NdAppAchieveInfo.setIconChecksum(a, o.optString("CheckSum"));
                    return a;
                }));
    }

    /** Where to download an app from (AppUpdateInfo: its version, address and size). */
    public int requestDownload(Context context, int appId, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("SoftAppId", String.valueOf(appId));
        return PlatformRequest.send(PlatformRequest.DOWNLOAD, p, context, callback, rsp -> {
            AppUpdateInfo info = new AppUpdateInfo();
            info.setVersion(rsp.getString("Version"));
            info.setDownloadUrl(rsp.getString("Url"));
            info.setSize(rsp.getJson().optLong("Size"));
            return info;
        });
    }

    /** An app's leaderboards, one page (Page of TitledItem: the board's id, name and note). */
    public int getLeaderboards(int appId, com.nd.commplatform.entry.NdPagination pagination, Context context,
            ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("BoardAppId", String.valueOf(appId));
        return PlatformRequest.send(PlatformRequest.LEADERBOARDS, p, context, callback,
                rsp -> pageOf(new Page(), rsp, pagination, "Boards", (o, i) -> {
                    TitledItem board = new TitledItem();
                    board.setId(o.optInt("Id"));
                    board.setTitle(o.optString("Name"));
                    board.setDescription(o.optString("Note"));
                    return board;
                }));
    }

    /**
     * The ranks on a leaderboard, one page (RankResult of NdUserRankInfo, the board's name as its
     * extra info): tab 1 all players, 2 the user's friends, 0 the others; source 0 this app, 1 all.
     */
    public int getRanks(String board, int tab, int source, com.nd.commplatform.entry.NdPagination pagination,
            Context context, ResultCallback callback) {
        ParamMap p = page(appParams(context), pagination);
        p.add("Board", board);
        p.add("Tab", String.valueOf(tab));
        p.add("Source", String.valueOf(source));
        return PlatformRequest.send(PlatformRequest.RANKS, p, context, callback, rsp -> {
            RankResult page = new RankResult();
            page.setExtraInfo(rsp.getString("BoardName"));
            return pageOf(page, rsp, pagination, "Ranks", (o, i) -> {
                com.nd.commplatform.entry.NdUserRankInfo r = new com.nd.commplatform.entry.NdUserRankInfo();
                com.nd.commplatform.entry.NdUserRankInfo.setUin(r, o.optString("Uin"));
                com.nd.commplatform.entry.NdUserRankInfo.setNickName(r, o.optString("NickName"));
                com.nd.commplatform.entry.NdUserRankInfo.setCheckSum(r, o.optString("CheckSum"));
                com.nd.commplatform.entry.NdUserRankInfo.setRank(r, o.optString("Rank"));
                com.nd.commplatform.entry.NdUserRankInfo.setValue(r, o.optString("Value"));
                return r;
            });
        });
    }

    /** Asks the user (uin) to become a friend, with the request's message. */
    public int sendRequest(String otherUin, FriendRequestData request, Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("Uin", otherUin);
        p.add("Message", request.getMessage());
        return PlatformRequest.send(PlatformRequest.FRIEND_REQUEST, p, context, callback, null);
    }

    static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "device" : id;
    }

    private ParamMap appParams(Context context) {
        ParamMap p = new ParamMap();
        p.add("AppId", String.valueOf(appCode));
        p.add("DeviceId", deviceId(context));
        return p;
    }

    // ---- logging in and out

    /**
     * Logs the account in; on success the account is remembered on this device (its password
     * only with remember) and logs in by itself next time.
     */
    public int loginAccount(final String name, final String pwd, final boolean remember, final Context context,
            final ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("AccountName", name);
        p.add("AccountPass", pwd);
        return PlatformRequest.send(PlatformRequest.LOGIN, p, context, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (code == 0) {
                    openSession((RequestResponse) data, name, pwd, NdLoginStatus.AccountLogin);
                    saveAccount(context, name, pwd, remember);
                    AccountHistory2.addRecent(context, name, remember ? pwd : "");
                }
                if (callback != null && !callback.isCancelled()) {
                    callback.onResult(code, null);
                }
            }
        }, null);
    }

    /** Logs in with the account that logs in by itself; false when there is none. */
    public boolean login(Context context, ResultCallback callback, Object listener) {
        SavedAccount saved = getSavedAccount(context);
        if (saved == null || !saved.isValid()) {
            return false;
        }
        loginAccount(saved.getAccountName(), saved.getPassword(), true, context, callback);
        return true;
    }

    /**
     * Makes sure the login page can talk to the server: logs in with the account that logs in by
     * itself, else opens a session for this device with no user.
     */
    public void loginWithSavedAccount(final Context context, final ResultCallback callback) {
        if (login(context, callback, null)) {
            return;
        }
        PlatformRequest.send(PlatformRequest.SESSION, appParams(context), context, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (code == 0) {
                    PlatformState.accessToken = ((RequestResponse) data).getString("SessionId");
                }
                if (callback != null && !callback.isCancelled()) {
                    callback.onResult(code, null);
                }
            }
        }, null);
    }

    /** Renews the logged-in user's session. */
    public void refreshSession(Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        PlatformRequest.send(PlatformRequest.SESSION, p, context, callback, null);
    }

    /** Logs out on the server and forgets the session; with forgetAccount it no longer logs in by itself. */
    public void logout(Context context, boolean forgetAccount) {
        if (sessionId != null) {
            PlatformRequest.send(PlatformRequest.LOGOUT, appParams(context), context, null, null);
        }
        clearSession(context, forgetAccount);
    }

    /**
     * Registers the account and logs it in. Example: register("player01", "secret1", "secret1",
     * false, true, ...) creates player01 and opens its session.
     */
    public int register(final String account, String confirm, final String pwd, boolean lastAccount,
            final boolean remember, final Context context, final ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("AccountName", account);
        p.add("AccountPass", pwd);
        p.add("Confirm", confirm);
        p.add("LastAccount", lastAccount ? "1" : "0");
        return PlatformRequest.send(PlatformRequest.REGISTER, p, context, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (code == 0) {
                    openSession((RequestResponse) data, account, pwd, NdLoginStatus.AccountLogin);
                    saveAccount(context, account, pwd, remember);
                    AccountHistory2.addRecent(context, account, remember ? pwd : "");
                    AccountManager2.this.lastAccount = null;
                }
                if (callback != null && !callback.isCancelled()) {
                    callback.onResult(code, null);
                }
            }
        }, null);
    }

    /** The account name that the server proposes for a new account on this device. */
    public void fetchLastAccount(Context context, final ResultCallback callback) {
        PlatformRequest.send(PlatformRequest.REGISTER, withStep(appParams(context), "Propose"), context, callback,
                rsp -> {
                    lastAccount = rsp.getString("AccountName");
                    return lastAccount;
                });
    }

    private static ParamMap withStep(ParamMap p, String step) {
        p.add("Step", step);
        return p;
    }

    /** The accounts remembered on this device, most recent first. */
    public void queryAccounts(Context context, ResultCallback callback) {
        ArrayList names = new ArrayList();
        for (Object o : AccountHistory2.getStore(context).getEntries()) {
            names.add(((AccountRecord) o).getAccount());
        }
        AccountHistory2.setHistory(names);
        callback.onResult(0, names);
    }

    /** The platforms that accounts can log in with (AccountAvatar list). */
    public void queryAccountsFromServer(Context context, ResultCallback callback) {
        PlatformRequest.send(PlatformRequest.USER_INFO, withStep(appParams(context), "Platforms"), context, callback,
                rsp -> {
                    List list = new ArrayList();
                    JSONArray arr = rsp.getArray("Platforms");
                    for (int i = 0; arr != null && i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        list.add(new AccountAvatar(o.optString("Id"), o.optString("Name"), o.optInt("Type"),
                                o.optString("Key"), o.optString("IconUrl")));
                    }
                    return list;
                });
    }

    /** Forgets the remembered account (all of them when the name is empty). */
    public void deleteAccount(String name, Context context, ResultCallback callback) {
        if (name == null || name.length() == 0) {
            AccountHistory2.clearRecent(context);
            clearSavedAccount(context);
        } else {
            AccountHistory2.removeRecent(context, name, true);
            SavedAccount saved = getSavedAccount(context);
            if (saved != null && name.equals(saved.getAccountName())) {
                clearSavedAccount(context);
            }
        }
        callback.onResult(0, null);
    }

    /** Loads a platform's or user's icon (NdIcon). */
    public void fetchAvatar(String key, String iconUrl, Context context, ResultCallback callback) {
        new PhotoRequest().startRequest(key, "1", null, context, callback);
    }

    // ---- codes, phone and password

    /** Sends a verify code to the phone. */
    public int sendBindCode(String phone, Context context, ResultCallback callback) {
        return new SendCodeRequest().start(phone, context, callback);
    }

    /** Binds the phone to the logged-in account with the verify code sent to it. */
    public int bindPhone(String code, String phone, Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("PhoneNo", phone);
        p.add("VerifyCode", code);
        return PlatformRequest.send(PlatformRequest.BIND_PHONE, p, context, callback, null);
    }

    /** Sets the logged-in user's nickname. */
    public int changeNickname(String nickname, Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("NickName", nickname);
        // the callback gets the nickname now in use
        return PlatformRequest.send(PlatformRequest.SET_NICKNAME, p, context, callback, rsp -> {
            this.nickname = nickname;
            return nickname;
        });
    }

    /** The phone bound to the logged-in account (String, null when none). */
    public int queryBoundPhone(Context context, ResultCallback callback) {
        return PlatformRequest.send(PlatformRequest.BIND_PHONE, withStep(appParams(context), "Query"), context, callback,
                rsp -> rsp.getString("PhoneNo"));
    }

    /** Changes the logged-in account's password. */
    public int changePassword(String oldPassword, final String newPassword, Context context, final ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("OldPass", oldPassword);
        p.add("NewPass", newPassword);
        return PlatformRequest.send(PlatformRequest.CHANGE_PASSWORD, p, context, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (code == 0) {
                    password = newPassword;
                    SavedAccount saved = getSavedAccount(context);
                    if (saved != null && saved.getAccountName().equals(accountName)
                            && saved.getPassword().length() > 0) {
                        saveAccount(context, accountName, newPassword, true);
                    }
                }
                callback.onResult(code, null);
            }
        }, null);
    }

    /** Sets a new password for the account whose phone got the verify code. */
    public int resetPassword(String account, String phone, String code, String newPassword, Context context,
            ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("AccountName", account);
        p.add("PhoneNo", phone);
        p.add("VerifyCode", code);
        p.add("NewPass", newPassword);
        return PlatformRequest.send(PlatformRequest.RESET_PASSWORD, p, context, callback, null);
    }

    // ---- messages

    /** The user's new-message counts: {friends' messages, system messages}. */
    public int queryMessageCount(Context context, ResultCallback callback) {
        return PlatformRequest.send(PlatformRequest.MESSAGE_COUNT, appParams(context), context, callback,
                rsp -> new int[] {rsp.getJson().optInt("FriendMessages"), rsp.getJson().optInt("SystemMessages")});
    }

    // ---- pay

    /**
     * Pays for the product with the app's own currency: the result (NdVirtualPayResult) says
     * whether it was paid (0), the balance was too low (11) or it failed.
     */
    public int payVirtual(String productId, int amount, String price, Context context, ResultCallback callback) {
        ParamMap p = appParams(context);
        p.add("ProductId", productId);
        p.add("Count", String.valueOf(amount));
        p.add("Price", price);
        return PlatformRequest.send(PlatformRequest.PAY, p, context, callback, rsp -> {
            NdVirtualPayResult r = new NdVirtualPayResult();
            int payCode = rsp.getJson().optInt("PayCode", 1);
            NdVirtualPayResult.a(r, payCode == 0);
            NdVirtualPayResult.a(r, rsp.getString("OrderSerial"));
            NdVirtualPayResult.a(r, payCode);
            NdVirtualPayResult.b(r, rsp.getString("PayMessage"));
            return r;
        });
    }
}
