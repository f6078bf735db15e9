package stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in: the platform server's actions behind the SDK's pages, registered with
 * {@link NdServer} under the action codes the pages' requests send, on the data it keeps beside
 * the platform's accounts: friends (230), strangers (231), invites sent (233), partner accounts
 * bound (214 bind, 234 bind again, 215 unbind), recharge records (209) and the apps on promotion
 * (1001), the users' messages (217 send, 236 the last message of each user who wrote, 238 those
 * between two users), achievements (239), leaderboards (241) and their ranks (240), app
 * downloads (221), friend
 * requests (218), the apps each user plays (235) and the system's messages (237).
 * Result codes: 0 done, 2 no valid session, 1 bad request.
 */
public final class NdPagesServer {
    /** the apps on promotion: {AppId, AppName, CheckSum, GoodsName, AwardCount, Note, SoftIdentify} */
    private static final List<Object[]> PROMOTED = new CopyOnWriteArrayList<>();

    /** account name -> uin of each friend -> the remark given to him */
    private static final Map<String, Map<String, String>> FRIENDS = new ConcurrentHashMap<>();
    /** account name -> the invites it sent: {uins, message} */
    private static final Map<String, List<String[]>> INVITES = new ConcurrentHashMap<>();
    /** account name -> partner platform id -> partner account name */
    private static final Map<String, Map<String, String>> BOUND = new ConcurrentHashMap<>();
    /** account name -> its recharge records: {serial, title, detail, amount, year, month} */
    private static final Map<String, List<String[]>> RECHARGES = new ConcurrentHashMap<>();
    /** the messages sent: {from uin, to uin, text}, oldest first */
    private static final List<String[]> MESSAGES = new CopyOnWriteArrayList<>();
    /** the friend requests sent: {from uin, to uin, message} */
    private static final List<String[]> REQUESTS = new CopyOnWriteArrayList<>();
    /** uin -> the apps he plays: {AppId, AppName, CheckSum, Stars, Note} */
    private static final Map<String, List<Object[]>> APPS = new ConcurrentHashMap<>();
    /** uin + "/" + app id -> the user's achievements in the app: {Id, Name, Description, Achieved} */
    private static final Map<String, List<Object[]>> ACHIEVES = new ConcurrentHashMap<>();
    /** app id -> its leaderboards: {Id, Name, Note} */
    private static final Map<String, List<Object[]>> BOARDS = new ConcurrentHashMap<>();
    /** leaderboard id -> uin -> the user's score on it */
    private static final Map<String, Map<String, Integer>> SCORES = new ConcurrentHashMap<>();
    /** account name -> the system's messages to him: {Key, Id, Description, Content, Label} */
    private static final Map<String, List<Object[]>> NOTICES = new ConcurrentHashMap<>();
    private static final JSONObject NO_SESSION = NdServer.result(2, "Please log in");

    private NdPagesServer() {
    }

    public static void start() {
        NdServer.start();
        NdServer.register(230, NdPagesServer::friends);
        NdServer.register(231, NdPagesServer::strangers);
        NdServer.register(233, NdPagesServer::invite);
        NdServer.register(214, NdPagesServer::bind);
        NdServer.register(234, NdPagesServer::bind);
        NdServer.register(215, NdPagesServer::unbind);
        NdServer.register(216, NdPagesServer::setNickname);
        NdServer.register(209, NdPagesServer::rechargeRecords);
        NdServer.register(1001, NdPagesServer::promotedApps);
        NdServer.register(217, NdPagesServer::sendMessage);
        NdServer.register(218, NdPagesServer::friendRequest);
        NdServer.register(235, NdPagesServer::userApps);
        NdServer.register(236, NdPagesServer::messageUsers);
        NdServer.register(237, NdPagesServer::notices);
        NdServer.register(238, NdPagesServer::conversation);
        NdServer.register(239, NdPagesServer::achievements);
        NdServer.register(221, NdPagesServer::download);
        NdServer.register(240, NdPagesServer::ranks);
        NdServer.register(241, NdPagesServer::leaderboards);
    }

    /** The user (uin) plays the app. */
    public static void addUserApp(String uin, int appId, String name, String checkSum, int stars, String note) {
        APPS.computeIfAbsent(uin, u -> new CopyOnWriteArrayList<>()).add(new Object[] {appId, name, checkSum, stars, note});
    }

    /** The app has the achievement for the user (uin), reached or not yet. */
    public static void addAchievement(String uin, int appId, String id, String name, String description,
            boolean achieved) {
        ACHIEVES.computeIfAbsent(uin + "/" + appId, k -> new CopyOnWriteArrayList<>())
                .add(new Object[] {id, name, description, achieved});
    }

    /** The user's (Uin, else the session's user) achievements in the app (AchieveAppId), as "Achievements". */
    private static JSONObject achievements(JSONObject params, String session) throws Exception {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        String uin = params.optString("Uin", "");
        List<JSONObject> all = new ArrayList<>();
        for (Object[] a : ACHIEVES.getOrDefault((uin.isEmpty() ? me.uin : uin) + "/"
                + params.optString("AchieveAppId", params.optString("AppId")), List.of())) {
            all.add(new JSONObject().put("Id", a[0]).put("Name", a[1]).put("Description", a[2]).put("Achieved", a[3])
                    .put("CheckSum", ""));
        }
        return page(params, all, "Achievements");
    }

    /** The file of a promoted app (what the download address serves), null for another app. */
    public static byte[] appFile(int appId) {
        for (Object[] app : PROMOTED) {
            if (app[0].equals(appId)) {
                return ("package " + app[6] + " version 1.0\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Where the promoted app (SoftAppId) downloads from, its version and size. */
    private static JSONObject download(JSONObject params, String session) throws Exception {
        int appId = params.optInt("SoftAppId", -1);
        byte[] file = appFile(appId);
        if (file == null) {
            return NdServer.result(1, "No such app");
        }
        return NdServer.ok().put("Version", "1.0").put("Size", file.length)
                .put("Url", "http://" + NdServer.HOST + "/download/" + appId + ".apk");
    }

    /** The app has the leaderboard. */
    public static void addLeaderboard(int appId, int id, String name, String note) {
        BOARDS.computeIfAbsent(String.valueOf(appId), k -> new CopyOnWriteArrayList<>()).add(new Object[] {id, name, note});
    }

    /** The user (uin) scored on the leaderboard. */
    public static void setScore(int board, String uin, int score) {
        SCORES.computeIfAbsent(String.valueOf(board), k -> new ConcurrentHashMap<>()).put(uin, score);
    }

    /** The app's (BoardAppId) leaderboards, as "Boards". */
    private static JSONObject leaderboards(JSONObject params, String session) throws Exception {
        if (user(session) == null) {
            return NO_SESSION;
        }
        List<JSONObject> all = new ArrayList<>();
        for (Object[] b : BOARDS.getOrDefault(params.optString("BoardAppId", params.optString("AppId")), List.of())) {
            all.add(new JSONObject().put("Id", b[0]).put("Name", b[1]).put("Note", b[2]));
        }
        return page(params, all, "Boards");
    }

    /**
     * The ranks on the leaderboard (Board), the highest score first, as "Ranks" (Rank and Value:
     * the rank's number) with the board's name: Tab 2 the session user's friends and himself,
     * 0 the others, 1 all.
     */
    private static JSONObject ranks(JSONObject params, String session) throws Exception {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        String board = params.optString("Board", "");
        String name = null;
        for (List<Object[]> boards : BOARDS.values()) {
            for (Object[] b : boards) {
                if (String.valueOf(b[0]).equals(board)) {
                    name = (String) b[1];
                }
            }
        }
        if (name == null) {
            return NdServer.result(1, "No such leaderboard");
        }
        int tab = params.optInt("Tab", 1);
        Map<String, String> friends = FRIENDS.getOrDefault(me.name, Map.of());
        List<Map.Entry<String, Integer>> scores = new ArrayList<>(SCORES.getOrDefault(board, Map.of()).entrySet());
        scores.sort((x, y) -> y.getValue() - x.getValue());
        List<JSONObject> all = new ArrayList<>();
        for (Map.Entry<String, Integer> e : scores) {
            boolean mine = e.getKey().equals(me.uin) || friends.containsKey(e.getKey());
            NdPlatformActions.Account a = byUin(e.getKey());
            if (a != null && (tab == 1 || (tab == 2) == mine)) {
                String rank = String.valueOf(all.size() + 1);
                all.add(new JSONObject().put("Uin", a.uin).put("NickName", a.nickname)
                        .put("CheckSum", Integer.toHexString(a.uin.hashCode())).put("Rank", rank).put("Value", rank));
            }
        }
        return page(params, all, "Ranks").put("BoardName", name);
    }

    /** The system sends the account a message. */
    public static void addNotice(String account, String key, int id, String description, String content, String label) {
        NOTICES.computeIfAbsent(account.toLowerCase(), a -> new CopyOnWriteArrayList<>())
                .add(new Object[] {key, id, description, content, label});
    }

    /** The messages sent: {from uin, to uin, text}. */
    public static List<String[]> messages() {
        return MESSAGES;
    }

    /** The friend requests sent: {from uin, to uin, message}. */
    public static List<String[]> requests() {
        return REQUESTS;
    }

    /** Records a message (Content) to the user (Uin), who must exist. */
    private static JSONObject sendMessage(JSONObject params, String session) {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        NdPlatformActions.Account to = byUin(params.optString("Uin", ""));
        if (to == null) {
            return NdServer.result(1, "No such user");
        }
        MESSAGES.add(new String[] {me.uin, to.uin, params.optString("Content", "")});
        return NdServer.ok();
    }

    /** Records a friend request (Message) to the user (Uin), who must exist and not be a friend yet. */
    private static JSONObject friendRequest(JSONObject params, String session) {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        NdPlatformActions.Account to = byUin(params.optString("Uin", ""));
        if (to == null || to == me) {
            return NdServer.result(1, "No such user");
        }
        if (FRIENDS.getOrDefault(me.name, Map.of()).containsKey(to.uin)) {
            return NdServer.result(1, "Already a friend");
        }
        REQUESTS.add(new String[] {me.uin, to.uin, params.optString("Message", "")});
        return NdServer.ok();
    }

    private static JSONObject page(JSONObject params, List<JSONObject> all, String key) throws Exception {
        int size = Math.max(1, params.optInt("PageSize", 10));
        int from = Math.max(0, params.optInt("PageNo", 1) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.put(all.get(i));
        }
        JSONObject answer = NdServer.ok();
        answer.put("TotalCount", all.size());
        answer.put(key, list);
        return answer;
    }

    /** The apps the user (Uin, else the session's user) plays, one page, as "Apps". */
    private static JSONObject userApps(JSONObject params, String session) throws Exception {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        String uin = params.optString("Uin", "");
        List<JSONObject> all = new ArrayList<>();
        for (Object[] app : APPS.getOrDefault(uin.isEmpty() ? me.uin : uin, List.of())) {
            all.add(new JSONObject().put("AppId", app[0]).put("AppName", app[1]).put("CheckSum", app[2])
                    .put("Stars", app[3]).put("Note", app[4]));
        }
        return page(params, all, "Apps");
    }

    /** Each user who wrote to the session's user with his last message, the latest first, as "Users". */
    private static JSONObject messageUsers(JSONObject params, String session) throws Exception {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        List<JSONObject> all = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (int i = MESSAGES.size() - 1; i >= 0; i--) {
            String[] m = MESSAGES.get(i);
            NdPlatformActions.Account from = byUin(m[0]);
            if (m[1].equals(me.uin) && !seen.contains(m[0]) && from != null) {
                seen.add(m[0]);
                all.add(new JSONObject().put("Uin", from.uin).put("NickName", from.nickname)
                        .put("CheckSum", Integer.toHexString(from.uin.hashCode())).put("Content", m[2]));
            }
        }
        return page(params, all, "Users");
    }

    /** The messages between the session's user and the user (Uin), oldest first, as "Messages". */
    private static JSONObject conversation(JSONObject params, String session) throws Exception {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        String other = params.optString("Uin", "");
        List<JSONObject> all = new ArrayList<>();
        for (String[] m : MESSAGES) {
            if ((m[0].equals(me.uin) && m[1].equals(other)) || (m[0].equals(other) && m[1].equals(me.uin))) {
                all.add(new JSONObject().put("From", m[0]).put("Content", m[2]));
            }
        }
        return page(params, all, "Messages");
    }

    /** The system's messages to the session's user, the latest first, as "Messages". */
    private static JSONObject notices(JSONObject params, String session) throws Exception {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        List<Object[]> mine = NOTICES.getOrDefault(me.name, List.of());
        List<JSONObject> all = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            Object[] n = mine.get(i);
            all.add(new JSONObject().put("Key", n[0]).put("Id", n[1]).put("Description", n[2]).put("Content", n[3])
                    .put("Label", n[4]));
        }
        return page(params, all, "Messages");
    }

    /** Records a recharge of the account, as the pay server does once it is paid. */
    public static void recordRecharge(String account, String serial, String title, String detail,
            double amount, int year, int month) {
        RECHARGES.computeIfAbsent(account.toLowerCase(), a -> new CopyOnWriteArrayList<>()).add(new String[] {
            serial, title, detail, String.valueOf(amount), String.valueOf(year), String.valueOf(month)});
    }

    /** Makes the second account a friend of the first, as the platform does once a request is taken. */
    public static void makeFriends(String account, String friend) {
        NdPlatformActions.Account other = NdPlatformActions.account(friend);
        FRIENDS.computeIfAbsent(account.toLowerCase(), n -> new ConcurrentHashMap<>()).put(other.uin, "");
    }

    /** The friends' uins of the account. */
    public static Set<String> friendsOf(String account) {
        return FRIENDS.getOrDefault(account.toLowerCase(), Map.of()).keySet();
    }

    /** The invites the account sent: {uins joined by ",", message}. */
    public static List<String[]> invitesOf(String account) {
        return INVITES.getOrDefault(account.toLowerCase(), List.of());
    }

    /** The partner account bound to the account for the platform, or null. */
    public static String boundOf(String account, String platformId) {
        return BOUND.getOrDefault(account.toLowerCase(), Map.of()).get(platformId);
    }

    private static NdPlatformActions.Account user(String session) {
        return NdPlatformActions.account(NdServer.userOf(session));
    }

    private static NdPlatformActions.Account byUin(String uin) {
        for (NdPlatformActions.Account a : NdPlatformActions.ACCOUNTS.values()) {
            if (a.uin.equals(uin)) {
                return a;
            }
        }
        return null;
    }

    /** One page (PageNo from 1, PageSize) of the users as "Users" with the total count. */
    private static JSONObject users(JSONObject params, List<NdPlatformActions.Account> all,
            Map<String, String> remarks) throws Exception {
        int size = Math.max(1, params.optInt("PageSize", all.size() == 0 ? 1 : all.size()));
        int from = params.has("PageNo") ? Math.max(0, params.optInt("PageNo", 1) - 1) * size : 0;
        int to = params.has("PageNo") ? Math.min(all.size(), from + size) : all.size();
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) {
            NdPlatformActions.Account a = all.get(i);
            JSONObject o = new JSONObject();
            o.put("Uin", a.uin);
            o.put("NickName", a.nickname);
            o.put("CheckSum", Integer.toHexString(a.uin.hashCode()));
            o.put("Remark", remarks == null ? "" : remarks.getOrDefault(a.uin, ""));
            list.put(o);
        }
        JSONObject answer = NdServer.ok();
        answer.put("TotalCount", all.size());
        answer.put("Users", list);
        return answer;
    }

    /** The friends of the user named by Uin, or of the session's user. */
    private static JSONObject friends(JSONObject params, String session) throws Exception {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        String uin = params.optString("Uin", "");
        NdPlatformActions.Account whose = uin.isEmpty() ? me : byUin(uin);
        if (whose == null) {
            return NdServer.result(1, "No such user");
        }
        Map<String, String> theirs = FRIENDS.getOrDefault(whose.name, Map.of());
        List<NdPlatformActions.Account> all = new ArrayList<>();
        for (String f : theirs.keySet()) {
            NdPlatformActions.Account a = byUin(f);
            if (a != null) {
                all.add(a);
            }
        }
        return users(params, all, whose == me ? theirs : null);
    }

    /** The users who are neither the session's user nor his friends; a Keyword keeps those whose
     *  nickname or uin holds it, a Sex other than NULL is not known here and keeps all. */
    private static JSONObject strangers(JSONObject params, String session) throws Exception {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        String keyword = params.optString("Keyword", "");
        Map<String, String> mine = FRIENDS.getOrDefault(me.name, Map.of());
        List<NdPlatformActions.Account> all = new ArrayList<>();
        for (NdPlatformActions.Account a : NdPlatformActions.ACCOUNTS.values()) {
            if (a != me && !mine.containsKey(a.uin)
                    && (keyword.isEmpty() || a.nickname.contains(keyword) || a.uin.contains(keyword))) {
                all.add(a);
            }
        }
        all.sort((x, y) -> x.uin.compareTo(y.uin));
        return users(params, all, null);
    }

    /** Records the invite of the users (Uins) with the Message; it needs at least one user. */
    private static JSONObject invite(JSONObject params, String session) {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        String uins = params.optString("Uins", "");
        if (uins.isEmpty()) {
            return NdServer.result(1, "No one to invite");
        }
        INVITES.computeIfAbsent(me.name, n -> new CopyOnWriteArrayList<>())
                .add(new String[] {uins, params.optString("Message", "")});
        return NdServer.ok();
    }

    /** Binds the partner account (AccountName) of the platform (PlatformId); a password is needed. */
    private static JSONObject bind(JSONObject params, String session) throws Exception {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        String platform = params.optString("PlatformId", "");
        String name = params.optString("AccountName", "");
        if (platform.isEmpty() || name.isEmpty() || params.optString("AccountPass", "").isEmpty()) {
            return NdServer.result(1, "Account and password needed");
        }
        BOUND.computeIfAbsent(me.name, n -> new ConcurrentHashMap<>()).put(platform, name);
        JSONObject answer = NdServer.ok();
        answer.put("Status", 0);
        return answer;
    }

    /** Sets the session user's NickName. */
    private static JSONObject setNickname(JSONObject params, String session) {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        me.nickname = params.optString("NickName", me.nickname);
        return NdServer.ok();
    }

    /** Unbinds the partner account of the platform. */
    private static JSONObject unbind(JSONObject params, String session) {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        if (BOUND.getOrDefault(me.name, Map.of()).remove(params.optString("PlatformId", "")) == null) {
            return NdServer.result(1, "Not bound");
        }
        return NdServer.ok();
    }

    /** The session user's recharges of the Year and Month (-1: the current one), one page, as "Records". */
    private static JSONObject rechargeRecords(JSONObject params, String session) throws Exception {
        NdPlatformActions.Account me = user(session);
        if (me == null) {
            return NO_SESSION;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        String year = params.optString("Year", "-1").equals("-1") ? String.valueOf(now.get(java.util.Calendar.YEAR))
                : params.getString("Year");
        String month = params.optString("Month", "-1").equals("-1")
                ? String.valueOf(now.get(java.util.Calendar.MONTH) + 1) : params.getString("Month");
        List<String[]> all = new ArrayList<>();
        for (String[] r : RECHARGES.getOrDefault(me.name, List.of())) {
            if (r[4].equals(year) && r[5].equals(month)) {
                all.add(r);
            }
        }
        int size = Math.max(1, params.optInt("PageSize", 10));
        int from = Math.max(0, params.optInt("PageNo", 1) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            String[] r = all.get(i);
            JSONObject o = new JSONObject();
            o.put("Serial", r[0]);
            o.put("Title", r[1]);
            o.put("Detail", r[2]);
            o.put("Amount", Double.parseDouble(r[3]));
            list.put(o);
        }
        JSONObject answer = NdServer.ok();
        answer.put("TotalCount", all.size());
        answer.put("Records", list);
        return answer;
    }

    /** Puts an app on promotion. */
    public static void promote(int appId, String name, String checkSum, String goods, int awards,
            String note, String packageName) {
        PROMOTED.add(new Object[] {appId, name, checkSum, goods, awards, note, packageName});
    }

    /** Up to MaxDisplay of the promoted apps (all when 0). */
    private static JSONObject promotedApps(JSONObject params, String session) throws Exception {
        int max = params.optInt("MaxDisplay", 0);
        JSONArray list = new JSONArray();
        for (Object[] app : PROMOTED) {
            if (max > 0 && list.length() >= max) {
                break;
            }
            JSONObject o = new JSONObject();
            o.put("AppId", app[0]);
            o.put("AppName", app[1]);
            o.put("CheckSum", app[2]);
            o.put("GoodsName", app[3]);
            o.put("AwardCount", app[4]);
            o.put("Note", app[5]);
            o.put("SoftIdentify", app[6]);
            list.put(o);
        }
        JSONObject answer = NdServer.ok();
        answer.put("AppList", list);
        return answer;
    }
}
