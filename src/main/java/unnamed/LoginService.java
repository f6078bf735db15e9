/*
 * Answers login actions sent from the web page, such as login, registration, password change,
 * account history and logout. handle tests each action name in turn and runs the method that
 * matches. It logs the result's message and returns null for an unknown action. Login state lives
 * in GlobalState, saved accounts are read and written through DAOs from DaoFactory, and the remote
 * history sync is tried only while the static historyLoaded flag is false. isSyncAction names six
 * actions as sync; the others, such as login and register, are not.
 */
package unnamed;

import cn.uc.gamesdk.bridge.api.ServiceResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginService extends BaseService {
    /**
     * Becomes true only when a remote history sync reports success, so a sync that fails is tried
     * again on the next empty lookup.
     */
    private static boolean historyLoaded = false;

    private ServiceResult changePassword(JSONObject params) {
        // A missing "oldPassword" or "password" reaches LoginController as an empty string.
        return ServiceResults.wrap(LoginController.changePassword(this.activity.getContext(), params.optString("oldPassword"), params.optString("password")).toJSONObject());
    }

    private ServiceResult exitSdk() {
        this.activity.finish();
        return ServiceResults.success(null);
    }

    /**
     * params is ignored; the user id becomes "" and the login flag is cleared, with no call to
     * LoginController.
     */
    private ServiceResult logout(JSONObject params) {
        GlobalState.userId = "";
        GlobalState.loggedIn = false;
        return ServiceResults.success(null);
    }

    private ServiceResult getLoginConfig() {
        JSONObject config = new JSONObject();
        try {
            config.put("lastAccountType", SdkPreferences.getUserAccountType());
            // Game-account login is allowed only when CallbackRegistry has a profile lookup
            // registered.
            config.put("allowGameLogin", CallbackRegistry.getProfileLookup() != null);
            config.put("gameAccountTitle", GlobalState.gameAccountTitle);
            return ServiceResults.success(config);
        } catch (JSONException e) {
            SdkLogger.logErrorWithException("LoginService", "getLoginConfig", "json exception", "json解析异常", e);
            return ServiceResults.failureFromException("getLoginConfig", e);
        }
    }

    private ServiceResult loginNotifyCp(JSONObject params) {
        int code = params.optInt("code");
        String msg = params.optString("msg");
        // Only code 1 counts as success and posts 0; every other code, including a missing one
        // that optInt reads as 0, clears the login flag and posts -200.
        if (code == 1) {
            GlobalState.loggedIn = true;
            CallbackRegistry.postLoginResult(0, msg);
        } else {
            GlobalState.loggedIn = false;
            CallbackRegistry.postLoginResult(-200, msg);
        }
        return ServiceResults.success(null);
    }

    private ServiceResult doLoginForRegister(JSONObject params) {
        LoginController.restoreLogin(this.activity.getContext());
        return ServiceResults.success(null);
    }

    private ServiceResult register(JSONObject params) {
        String nickName = params.optString("nickName");
        String password = params.optString("password");
        String email = params.optString("email");
        String name = params.optString("name");
        String mobile = params.optString("mobile");
        // The form fields are carried in an ArticleInfo: nickName as title, email as link, mobile
        // as summary, name as date and password as author.
        ArticleInfo registerParams = new ArticleInfo();
        registerParams.setTitle(nickName);
        registerParams.setLink(email);
        registerParams.setSummary(mobile);
        registerParams.setDate(name);
        registerParams.setAuthor(password);
        return ServiceResults.wrap(LoginController.register(this.activity.getContext(), registerParams).toJSONObject());
    }

    private ServiceResult login(JSONObject params) {
        ServiceResult result;
        try {
            String account = params.optString("account");
            String password = params.optString("password");
            int accountType = params.optInt("accountType");
            // getBoolean throws a JSONException when "rememberPassword" is missing or not a
            // boolean, which the catch below turns into a failure; the other fields fall back to
            // defaults.
            boolean rememberPassword = params.getBoolean("rememberPassword");
            boolean autoLogin = params.optBoolean("isAutoLogin", false);
            // The AssetInfo carries account as name, accountType as count, password as path,
            // rememberPassword as hidden and autoLogin as enabled.
            AssetInfo loginParams = new AssetInfo();
            loginParams.setName(account);
            loginParams.setCount(accountType);
            loginParams.setPath(password);
            loginParams.setHidden(rememberPassword);
            loginParams.setEnabled(autoLogin);
            result = ServiceResults.wrap(LoginController.login(loginParams).toJSONObject());
        } catch (JSONException e) {
            SdkLogger.logErrorMessage("LoginService", "login", "json exception", "json解析异常");
            result = ServiceResults.failureFromException("login", e);
        }
        return result;
    }

    private ServiceResult deleteLoginHistory(JSONObject params) {
        // A missing accountType reads as 0, so the request takes the first branch.
        int accountType = params.optInt("accountType");
        String account = params.optString("account");
        switch (accountType) {
            // Type 0 removes the account from the platform id DAO and then from the login record
            // DAO; type 1 touches only the game user history.
            case 0:
                UcidDao ucidDao = DaoFactory.createPlatformIdDao();
                UcidHistory ucidRecord = new UcidHistory();
                ucidRecord.setAccount(account);
                ucidDao.deleteRecord(ucidRecord);
                DaoFactory.createLoginRecordDao().removeUser(account);
                return ServiceResults.success(null);
            case 1:
                GameUserHistoryDao gameUserStore = DaoFactory.createGameUserHistoryDao();
                GameUserHistory gameUserRecord = new GameUserHistory();
                gameUserRecord.setAccount(account);
                gameUserStore.deleteHistory(gameUserRecord);
                return ServiceResults.success(null);
            default:
                return ServiceResults.failure("accountType参数有误");
        }
    }

    private ServiceResult getLoginHistory(JSONObject params) {
        int accountType = params.optInt("accountType", 0);
        JSONArray history = new JSONArray();
        switch (accountType) {
            case 0:
                UcidDao ucidDao = DaoFactory.createPlatformIdDao();
                ArrayList allRecords = ucidDao.getAllRecords();
                // The remote history is fetched only when the local list is empty and no earlier
                // sync has succeeded; the list is then read again so the synced records are
                // returned.
                if (allRecords.size() == 0 && !historyLoaded) {
                    historyLoaded = LoginController.syncUcidHistoryRemote(AppUtil.getContext());
                    allRecords = ucidDao.getAllRecords();
                }
                int size = allRecords.size();
                for (int i = 0; i < size; i++) {
                    // Each record is turned into JSON in list order; an empty list gives an empty
                    // array, still marked as success.
                    history.put(((UcidHistory) allRecords.get(i)).toJson());
                }
                return ServiceResults.success(history);
            case 1:
                ArrayList listHistory = DaoFactory.createGameUserHistoryDao().listHistory();
                int historySize = listHistory.size();
                for (int i = 0; i < historySize; i++) {
                    history.put(((GameUserHistory) listHistory.get(i)).toJson());
                }
                return ServiceResults.success(history);
            default:
                return ServiceResults.failure("accountType参数有误");
        }
    }

    @Override
    public ServiceResult handle(String action, JSONObject params, String callbackId) {
        ServiceResult result = null;
        // These are separate if statements, not else-if, so every test runs; since each compares
        // one distinct name, at most one sets result.
        if ("getLoginConfig".equals(action)) {
            result = getLoginConfig();
        }
        if ("getLoginHistory".equals(action)) {
            result = getLoginHistory(params);
        }
        if ("deleteLoginHistory".equals(action)) {
            result = deleteLoginHistory(params);
        }
        if ("login".equals(action)) {
            result = login(params);
        }
        if ("register".equals(action)) {
            result = register(params);
        }
        if ("doLoginForRegister".equals(action)) {
            result = doLoginForRegister(params);
        }
        if ("exitSdk".equals(action)) {
            result = exitSdk();
        }
        if ("loginNotifyCp".equals(action)) {
            result = loginNotifyCp(params);
        }
        if ("logout".equals(action)) {
            result = logout(params);
        }
        if ("changePassword".equals(action)) {
            result = changePassword(params);
        }
        // An action that matches no name leaves result null; this is logged with a fixed message
        // and null is returned to the caller.
        SdkLogger.logMessage("LoginService", action, result != null ? result.getMessage() : "action not result or action not found");
        return result;
    }

    @Override
    public boolean isSyncAction(String action) {
        // Exactly these six actions are sync; login, register, changePassword, getLoginHistory and
        // any unknown action return false.
        return "deleteLoginHistory".equals(action) || "getLoginConfig".equals(action) || "exitSdk".equals(action) || "doLoginForRegister".equals(action) || "loginNotifyCp".equals(action) || "logout".equals(action);
    }
}
