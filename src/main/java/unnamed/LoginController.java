/*
 * Handles account login, registration, password change and session upkeep against the SDK server,
 * and keeps the local login history in step. login sends each request to a platform-id login or a
 * game-account login. On success both set GlobalState fields, start the session refresh through
 * scheduleRefresh, write history through the DAOs and post a login result through
 * CallbackRegistry; the platform path posts only when isAlpha is 0. scheduleRefresh stores the
 * session id in GlobalState.userId, which later requests send as their session id, and keeps one
 * Timer whose task leads back to refreshLogin. register only stores its response in static fields,
 * and restoreLogin must run afterwards to turn them into a logged-in state.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginController {
    /**
     * These six statics are set together by register, only after every response field has parsed,
     * and are read by restoreLogin; before a successful register they hold 0 or null.
     */
    private static int ucid;
    private static String gameName;
    private static String sid;
    private static int timeout;
    private static int isAlpha;
    private static String password;

    /**
     * At most one pending refresh timer; scheduleRefresh cancels the old one before it creates the
     * next.
     */
    private static Timer refreshTimer = null;

    /**
     * Posts an empty request for the account's server-side login history and saves each entry with
     * a non-empty ucid through saveUcidRecord, stamped with the current time. Returns true
     * whenever the server call succeeds, even if the uids array is missing or no entry was saved;
     * it returns false only when the request fails.
     */
    public static boolean syncUcidHistoryRemote(Context value) {
        boolean result = false;
        NullData rd = new NullData();
        SdkResponse sr = SdkHttpWorker.syncPost("ucid.user.ucidHistory", rd);
        SdkLogger.logMessage("LoginCtrl", "syncUcidHistoryRemote", "从sdk服务器获取手机登录历史记录,结果：" + sr.isSuccess() + ", 响应码：" + sr.getCode());
        if(sr.isSuccess()) {
            JSONObject jo = (JSONObject)sr.getData();
            // A missing uids array yields null, so nothing is saved but the method still reports
            // success.
            JSONArray accounts = JsonUtils.getArrayOrDefault(jo, "uids", (JSONArray)null);
            if(accounts != null) {
                for(int k = 0; k < accounts.length(); ++k) {
                    JSONObject ja;
                    try {
                        ja = accounts.getJSONObject(k);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ja = null;
                    }

                    String gameUcid = JsonUtils.getStringOrDefault(ja, "ucid", "");
                    // This local shadows the static password field, which is left unchanged.
                    String password = JsonUtils.getStringOrDefault(ja, "password", "");
                    if(gameUcid != null && gameUcid.length() > 0) {
                        UcidHistory history = new UcidHistory();
                        history.setAccount(gameUcid);
                        history.setPassword(password);
                        history.setLastLoginTime(System.currentTimeMillis());
                        // The flag is set only when the server returned a non-empty password; for
                        // example, an entry with ucid 123 and an empty password is stored with the
                        // flag false.
                        if(password != null && password.length() > 0) {
                            history.setRandomPassword(true);
                        } else {
                            history.setRandomPassword(false);
                        }

                        saveUcidRecord(history);
                    }
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * Inserts or updates one platform-id history record, matching the account case-insensitively
     * against all stored records. It first switches the stored account type to 0, so each
     * platform-id save marks the user as that type. Returns the insert result for a new account,
     * or true when the update changed at least one row.
     */
    private static boolean saveUcidRecord(UcidHistory value) {
        boolean result = false;
        SdkPreferences.setUserAccountType(0);
        SdkLogger.logMessage("LoginCtrl", "saveUcidRecord", "更新ucid登录历史");
        UcidDao dao = DaoFactory.createPlatformIdDao();
        ArrayList histories = dao.getAllRecords();
        if(!containsAccount(value.getAccount(), histories)) {
            result = dao.insertRecord(value);
        } else {
            int rowsAffects = dao.updateRecord(value);
            if(rowsAffects > 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Mirrors the login into a second history table: the asset name becomes the url, its path the
     * local path, and size 1 or 0 records whether isHidden was true. The list returned by
     * createTables serves as the existing records, and a case-insensitive name match picks
     * modifyAccount over saveAccount.
     */
    private static boolean saveLegacyUcidRecord(AssetInfo assetInfo) {
        SdkLogger.logMessage("LoginCtrl", "saveUcidRecord", "更新1.x的ucid登录历史");
        DownloadInfo2 downloadInfo = new DownloadInfo2();
        downloadInfo.setUrl(assetInfo.getName());
        downloadInfo.setLocalPath(assetInfo.getPath());
        downloadInfo.setTimestamp(System.currentTimeMillis());
        if(assetInfo.isHidden()) {
            downloadInfo.setSize(1);
        } else {
            downloadInfo.setSize(0);
        }

        LoginRecordDao dao = DaoFactory.createLoginRecordDao();
        ArrayList accounts = dao.createTables();
        if(!containsDownloadInfo(assetInfo.getName(), accounts)) {
            return dao.saveAccount(downloadInfo);
        } else {
            return dao.modifyAccount(downloadInfo);
        }
    }

    /**
     * Records a game-account login twice: first the bound ucid in the platform-id history, then
     * the game account with its bound ucid in the game-user history, and last it sets the account
     * type to 1. The platform-id record is looked up and written here directly instead of through
     * saveUcidRecord, so the account type is not reset to 0 along the way.
     */
    private static void saveGameUserRecord(AssetInfo assetInfo, int ucid, String password, boolean isRemember) {
        SdkLogger.logMessage("LoginCtrl", "saveGameUserRecord", "保存绑定游戏账号的ucid登录历史记录");
        UcidDao dao = DaoFactory.createPlatformIdDao();
        UcidHistory history = findRecord(String.valueOf(ucid), dao.getAllRecords());
        if(history != null) {
            history.setAccount(String.valueOf(ucid));
            history.setLastLoginTime(System.currentTimeMillis());
            // When remember is off, an existing record keeps its stored password and only loses
            // the flag.
            if(isRemember) {
                history.setPassword(password);
                history.setRandomPassword(isRemember);
            } else if(history.isRandomPassword()){
                history.setRandomPassword(false);
            }
            dao.updateRecord(history);
        } else {
            history = new UcidHistory();
            history.setAccount(String.valueOf(ucid));
            history.setLastLoginTime(System.currentTimeMillis());
            if(isRemember) {
                history.setPassword(password);
                history.setRandomPassword(true);
            } else {
                history.setRandomPassword(false);
            }

            // A new record is written with replaceRecord, not insertRecord.
            dao.replaceRecord(history);
        }

        SdkLogger.logMessage("LoginCtrl", "saveGameUserRecord", "保存游戏老账号登录历史记录");
        GameUserHistoryDao gameUserDao = DaoFactory.createGameUserHistoryDao();
        GameUserHistory bindRecord = new GameUserHistory();
        bindRecord.setAccount(assetInfo.getName());
        // The game account's password, taken from the asset path, is kept only when isHidden is
        // true; otherwise an empty string is stored.
        if(assetInfo.isHidden()) {
            bindRecord.setPassword(assetInfo.getPath());
        } else {
            bindRecord.setPassword("");
        }

        bindRecord.setBoundPlatformId(String.valueOf(ucid));
        bindRecord.setLastLoginTime(System.currentTimeMillis());
        ArrayList localRecords = gameUserDao.listHistory();
        // The account name must match exactly, case included, unlike the platform-id helpers,
        // which ignore case.
        if(containsGameUser(assetInfo.getName(), localRecords)) {
            gameUserDao.updateHistory(bindRecord);
        } else {
            gameUserDao.saveHistory(bindRecord);
        }

        SdkPreferences.setUserAccountType(1);
    }

    private static boolean containsGameUser(String userName, ArrayList userRecords) {
        boolean found = false;

        for(int i = 0; i < userRecords.size(); ++i) {
            GameUserHistory record = (GameUserHistory)userRecords.get(i);
            if(userName.equals(record.getAccount())) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Changes the password for the session held in GlobalState.userId. On success it reschedules
     * the refresh only if the response carries a sid and a positive timeout. It marks the user
     * logged in and saves a history record with the new password and the flag cleared, keyed by
     * GlobalState.statusCode, which the login paths fill with the ucid.
     */
    public static SdkResponse changePassword(Context app, String oldPwd, String newPwd) {
        ChangePasswordData cpd = new ChangePasswordData();
        cpd.setSessionId(GlobalState.userId);
        cpd.setPassword(oldPwd);
        cpd.setNewPassword(newPwd);
        SdkResponse sdkResp = SdkHttpWorker.syncPost("ucid.user.changePassword", cpd);
        if(sdkResp.isSuccess()) {
            scheduleRefresh(sdkResp);
            GlobalState.loggedIn = true;
            UcidHistory history = new UcidHistory();
            history.setAccount(String.valueOf(GlobalState.statusCode));
            history.setPassword(newPwd);
            history.setRandomPassword(false);
            history.setLastLoginTime(System.currentTimeMillis());
            saveUcidRecord(history);
            // Clears the remembered-password state that the login paths fill from history.
            GlobalState.paymentReady = false;
            GlobalState.loginUrl = "";
        }

        return sdkResp;
    }

    /**
     * Registers a new account from the given info, using toRegisterData to build the request. A
     * successful response only fills this class's static fields, including the password that was
     * sent, and nothing is logged in until restoreLogin runs. The raw response is returned either
     * way.
     */
    public static SdkResponse register(Context app, ArticleInfo asset) {
        RegisterData rd = LoginController.toRegisterData(asset);
        SdkResponse sr = SdkHttpWorker.syncPost("ucid.user.register", rd);
        if(sr.isSuccess()) {
            JSONObject jo = (JSONObject)sr.getData();

            try {
                String sessionId = jo.getString("sid");
                int ttl = jo.getInt("timeout");
                int ucid = jo.getInt("ucid");
                String gameName = jo.getString("gameName");
                int isAlpha = jo.getInt("isAlpha");
                // The assignments start only after every field has parsed, so a JSONException
                // leaves all six statics as they were.
                LoginController.gameName = gameName;
                LoginController.sid = sessionId;
                LoginController.ucid = ucid;
                LoginController.timeout = ttl;
                LoginController.isAlpha = isAlpha;
                LoginController.password = rd.getPassword();
            } catch (JSONException e) {
                SdkLogger.logErrorMessage("LoginCtrl", "register", "SDK INNER API call error", "解析响应json数据出错");
            }
        }

        return sr;
    }

    /**
     * Chooses the login path by getCount: 0 for platform-id login, 1 for game-account login. Any
     * other count only logs and returns null, so callers must handle a null response.
     */
    public static SdkResponse login(AssetInfo assetInfo) {
        SdkResponse sr = null;
        SdkLogger.logMessage("LoginCtrl", "login", "开始登录");
        if(assetInfo.getCount() == 0) {
            sr = ucLogin(assetInfo);
        } else if(assetInfo.getCount() == 1) {
            sr = gameLogin(assetInfo);
        } else {
            SdkLogger.logMessage("LoginCtrl", "login", "结束登录");
        }

        return sr;
    }

    /**
     * Platform-id login that sends the asset name and path as username and password.
     */
    private static SdkResponse ucLogin(AssetInfo assetInfo) {
        LoginData req = new LoginData();
        req.setUserName(assetInfo.getName());
        req.setPassword(assetInfo.getPath());
        SdkResponse sdkResp = SdkHttpWorker.syncPost("ucid.user.login", req);
        UcidDao dao = DaoFactory.createPlatformIdDao();
        // History is read before anything is saved, so the flag check below compares against the
        // previous state.
        ArrayList ucidHistories = dao.getAllRecords();
        if(sdkResp.isSuccess()) {
            JSONObject jo = (JSONObject)sdkResp.getData();

            try {
                GlobalState.statusCode = jo.getInt("ucid");
                GlobalState.sessionToken = jo.getString("gameName");
                GlobalState.serverUrl = jo.optString("nickName");
                // A JSONException after this call leaves GlobalState partly updated, with the
                // refresh timer already scheduled.
                scheduleRefresh(jo.getString("sid"), jo.getInt("timeout"));
                int isAlpha = jo.getInt("isAlpha");
                UcidHistory ucidInfo = new UcidHistory();
                String account = assetInfo.getName();
                ucidInfo.setAccount(account);
                // The password is stored only when isHidden is true, else an empty string.
                if(assetInfo.isHidden()) {
                    ucidInfo.setPassword(assetInfo.getPath());
                } else {
                    ucidInfo.setPassword("");
                }

                ucidInfo.setLastLoginTime(System.currentTimeMillis());
                // The stored record is read before the new one is saved, so paymentReady and
                // loginUrl come from the previous login's flag and password.
                UcidHistory r = findUcidRecord(account);
                if(r != null) {
                    GlobalState.paymentReady = r.isRandomPassword();
                    GlobalState.loginUrl = r.getPassword();
                } else {
                    GlobalState.paymentReady = false;
                    GlobalState.loginUrl = "";
                }

                // The flag carries over only when a previous record has the same account ignoring
                // case, the exact same password and the flag set. For example, a stored record
                // (Bob, pw, flag true) and a new login (bob, pw) keep true, while (bob, PW) gives
                // false.
                ucidInfo.setRandomPassword(hasMatchingRecord(ucidInfo.getAccount(), ucidInfo.getPassword(), ucidHistories));
                saveUcidRecord(ucidInfo);
                saveLegacyUcidRecord(assetInfo);
                // With a non-zero isAlpha the history is still saved, but loggedIn stays unchanged
                // and no result is posted.
                if(isAlpha == 0) {
                    GlobalState.loggedIn = true;
                    CallbackRegistry.postLoginResult(0, sdkResp.getMsg());
                }
            } catch (JSONException e) {
                SdkLogger.logErrorMessage("LoginCtrl", "ucLogin", "SDK INNER API call error", "解析响应json数据出错");
            }
        } else if(sdkResp.getCode() == 101) {
            UcidHistory ucidInfo = findRecord(assetInfo.getName(), ucidHistories);
            if(ucidInfo != null) {
                ucidInfo.setRandomPassword(false);
                saveUcidRecord(ucidInfo);
            }
        }

        SdkLogger.logMessage("LoginCtrl", "ucLogin", "执行ucid登录，用户名：" + assetInfo.getName() + ",登录结果：" + sdkResp.getCode() + ",登录响应码：" + sdkResp.getCode());
        return sdkResp;
    }

    /**
     * Game-account login. The game's registered profile lookup checks the credentials and returns
     * a session id in its message, which is then verified with the server to get the platform
     * session and ucid. Lookup codes -202, -201 and any other non-zero code map to a -5 failure
     * with a message. Code 0 with an empty session id, a failed verify or a parse error all fall
     * through to the generic response at the end.
     */
    private static SdkResponse gameLogin(AssetInfo assetInfo) {
        SdkResponse result;
        if(CallbackRegistry.getProfileLookup() == null) {
            SdkLogger.logErrorMessage("LoginCtrl", "gameLogin", "SDK INNER API call error", "游戏没有实现游戏老账号登录接口，请开发人员检查");
            result = SdkResponse.failure(-5, "游戏没有实现游戏老账号登录接口，请开发人员检查");
        } else {
            SdkResult loginResult = CallbackRegistry.getProfileLookup().lookupProfile(assetInfo.getName(), assetInfo.getPath());
            SdkLogger.logMessage("LoginCtrl", "gameLogin", "使用游戏老账号进行登录，游戏老账号登录结果是：" + (loginResult != null ? loginResult.getCode() : "null"));
            if(loginResult != null) {
                String sessionId = loginResult.getMessage();
                // default comes before case 0 here, but code 0 still reaches case 0; default
                // catches only the codes that are not listed.
                switch(loginResult.getCode()) {
                    case -202:
                        return SdkResponse.failure(-5, "网络错误，请稍后再试");
                    case -201:
                        return SdkResponse.failure(-5, "游戏账号认证失败");
                    default:
                        return SdkResponse.failure(-5, "网络没有响应，请稍后再试");
                    case 0:
                        if(sessionId != null && sessionId.length() > 0) {
                            UcidVerifyData rd = new UcidVerifyData();
                            rd.setSessionId(sessionId);
                            SdkResponse ur = SdkHttpWorker.syncPost("ucid.bind.verify", rd);
                            if(ur.isSuccess()) {
                                JSONObject jo = (JSONObject)ur.getData();

                                try {
                                    String sid = jo.getString("sid");
                                    int timeout = jo.getInt("timeout");
                                    String gameName = jo.getString("gameName");
                                    int ucid = jo.getInt("ucid");
                                    String password = jo.getString("password");
                                    scheduleRefresh(sid, timeout);
                                    // Unlike the platform path, serverUrl receives the game
                                    // account name instead of a nickname.
                                    GlobalState.serverUrl = assetInfo.getName();
                                    GlobalState.statusCode = ucid;
                                    GlobalState.sessionToken = gameName;
                                    boolean isRemember = false;
                                    // A non-blank password from the server counts as remembered:
                                    // it is exposed through loginUrl and stored with the flag set.
                                    if(!StringUtils2.isBlank(password)) {
                                        isRemember = true;
                                    }

                                    if(isRemember) {
                                        GlobalState.paymentReady = true;
                                        GlobalState.loginUrl = password;
                                    } else {
                                        GlobalState.paymentReady = false;
                                        GlobalState.loginUrl = "";
                                    }

                                    saveGameUserRecord(assetInfo, ucid, password, isRemember);
                                    SdkPreferences.setUserAccountType(1);
                                    GlobalState.loggedIn = true;
                                    CallbackRegistry.postLoginResult(0, ur.getMsg());
                                    SdkLogger.logMessage("LoginCtrl", "gameLogin", "校验sid状态成功！");
                                    return ur;
                                } catch (JSONException e) {
                                    SdkLogger.logErrorMessage("LoginCtrl", "gameLogin", "SDK INNER API call error", "解析json出错");
                                }
                            }

                            SdkLogger.logMessage("LoginCtrl", "gameLogin", "校验sid状态请求失败，响应吗：" + ur.getCode());
                        }
                }
            }

            SdkLogger.logMessage("LoginCtrl", "gameLogin", "游戏账号登录失败，loginResult为空或者校验sid失败");
            result = SdkResponse.forAction("");
        }

        return result;
    }

    /**
     * Sends the async refresh for the current session; RefreshLoginCallback schedules the next
     * refresh from the reply. RefreshRunnable calls this on the main handler.
     */
    static void refreshLogin() {
        RefreshLoginData rl = new RefreshLoginData();
        rl.setSessionId(GlobalState.userId);
        SdkHttpWorker.syncPostAsync("ucid.user.refreshLogin", rl, new RefreshLoginCallback());
    }

    /**
     * A null or empty sid is ignored, leaving the existing timer and GlobalState.userId as they
     * are.
     */
    public static void scheduleRefresh(String sid, int timeout) {
        if(sid != null && sid.length() > 0) {
            GlobalState.userId = sid;
            if(refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }

            // refresh the session one minute before it expires
            refreshTimer = new Timer();
            // For example, a timeout of 1800 seconds gives 1800*1000-60000 = 1740000 ms, so the
            // task fires after 29 minutes. A new Timer is built each time because a cancelled
            // Timer cannot schedule again.
            refreshTimer.schedule(new RefreshTask(), timeout * 1000 - 60000);
        }
    }

    /**
     * Reschedules from a response body. A missing sid or timeout defaults to an empty string or 0,
     * and then nothing is rescheduled, so responses without session data can be passed in and
     * change nothing.
     */
    public static void scheduleRefresh(SdkResponse sdkResp) {
        if(sdkResp != null && sdkResp.isSuccess()) {
            JSONObject jo = (JSONObject)sdkResp.getData();
            String sessionId = JsonUtils.getStringOrDefault(jo, "sid", "");
            int ttl = JsonUtils.getIntOrDefault(jo, "timeout", 0);
            if(sessionId != null && sessionId.length() > 0 && ttl > 0) {
                scheduleRefresh(sessionId, ttl);
            }
        }
    }

    /**
     * Completes a registration using the statics stored by register. It marks the user logged in
     * and posts a success result before it saves the history record, so the returned boolean
     * reflects only the history save. Without a prior successful register the sid is null and no
     * refresh is scheduled.
     */
    public static boolean restoreLogin(Context app) {
        GlobalState.statusCode = ucid;
        GlobalState.sessionToken = gameName;
        scheduleRefresh(sid, timeout);
        GlobalState.loggedIn = true;
        UcidHistory history = new UcidHistory();
        history.setAccount(String.valueOf(ucid));
        history.setPassword(password);
        history.setRandomPassword(false);
        history.setLastLoginTime(System.currentTimeMillis());
        CallbackRegistry.postLoginResult(0, "登录成功");
        return saveUcidRecord(history);
    }

    /**
     * The account is compared ignoring case and the password exactly; only records with the flag
     * set count.
     */
    private static boolean hasMatchingRecord(String acc, String pwd, ArrayList list) {
        boolean ok = false;

        for(int i = 0; i < list.size(); ++i) {
            if(acc.equalsIgnoreCase(((UcidHistory)list.get(i)).getAccount()) && ((UcidHistory)list.get(i)).getPassword().equals(pwd) && ((UcidHistory)list.get(i)).isRandomPassword()) {
                ok = true;
                break;
            }
        }

        return ok;
    }

    private static boolean containsAccount(String acc, ArrayList list) {
        boolean found = false;

        for(int i = 0; i < list.size(); ++i) {
            if(acc.equalsIgnoreCase(((UcidHistory)list.get(i)).getAccount())) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Returns the first record whose account equals acc ignoring case, or null. It searches the
     * given list, while findUcidRecord reloads the records from the DAO.
     */
    private static UcidHistory findRecord(String acc, ArrayList list) {
        UcidHistory uh = null;

        for(int i = 0; i < list.size(); ++i) {
            if(acc.equalsIgnoreCase(((UcidHistory)list.get(i)).getAccount())) {
                uh = (UcidHistory)list.get(i);
                break;
            }
        }

        return uh;
    }

    /**
     * Matches on the DownloadInfo2 url, which holds the account name, ignoring case.
     */
    private static boolean containsDownloadInfo(String url, ArrayList list) {
        boolean found = false;

        for(int i = 0; i < list.size(); ++i) {
            if(url.equalsIgnoreCase(((DownloadInfo2)list.get(i)).getUrl())) {
                found = true;
                break;
            }
        }

        return found;
    }

    private static UcidHistory findUcidRecord(String acc) {
        UcidDao dao = DaoFactory.createPlatformIdDao();
        ArrayList histories = dao.getAllRecords();
        UcidHistory uh = null;

        for(int i = 0; i < histories.size(); ++i) {
            if(acc.equalsIgnoreCase(((UcidHistory)histories.get(i)).getAccount())) {
                uh = (UcidHistory)histories.get(i);
                break;
            }
        }

        return uh;
    }

    /**
     * Maps the article-shaped input onto registration fields: link to email, summary to mobile,
     * date to name, title to nickName and author to password.
     */
    private static RegisterData toRegisterData(ArticleInfo assetInfo) {
        RegisterData rd = new RegisterData();
        rd.setEmail(assetInfo.getLink());
        rd.setMobile(assetInfo.getSummary());
        rd.setName(assetInfo.getDate());
        rd.setNickName(assetInfo.getTitle());
        rd.setPassword(assetInfo.getAuthor());
        return rd;
    }
}
