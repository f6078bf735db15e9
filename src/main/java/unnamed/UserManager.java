package unnamed;

import android.content.Context;

import com.nd.commplatform.entry.NdUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the platform knows of the logged-in user: the account, its coins (currency balance), its
 * profile (NdUserInfo), its switches and the platform it logged in with.
 */
public class UserManager {
    private static UserManager instance;
    private String account;
    private CurrencyBalance balance;
    private NdUserInfo userInfo;
    private IndexedLabel currentPlatform;

    /** The user's coins. */
    public static final class AccountInfo {
        private final double coins;

        AccountInfo(double coins) {
            this.coins = coins;
        }

        public double getCoins() {
            return coins;
        }
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /** Forgets the user (logout, new login). */
    public synchronized void clear() {
        account = null;
        balance = null;
        userInfo = null;
        currentPlatform = null;
    }

    public synchronized void setAccount(String account) {
        this.account = account;
    }

    public synchronized String getAccount() {
        return account;
    }

    public synchronized void setCurrencyBalance(CurrencyBalance balance) {
        this.balance = balance;
    }

    public synchronized CurrencyBalance getCurrencyBalance() {
        return balance;
    }

    public synchronized AccountInfo getAccountInfo() {
        return new AccountInfo(balance == null ? 0 : balance.getAmount());
    }

    public synchronized NdUserInfo getUserInfo() {
        return userInfo;
    }

    public synchronized void setUserInfo(NdUserInfo info) {
        userInfo = info;
    }

    public synchronized IndexedLabel getCurrentPlatform() {
        return currentPlatform;
    }

    public synchronized void setCurrentPlatform(IndexedLabel platform) {
        currentPlatform = platform;
    }

    /** Loads the user's switches (a list of PropertyItem). */
    public void loadProperties(Context context, ResultCallback callback) {
        ParamMap p = new ParamMap();
        p.add("Step", "Properties");
        PlatformRequest.send(PlatformRequest.USER_INFO, p, context, callback, rsp -> {
            List list = new ArrayList();
            JSONArray arr = rsp.getArray("Properties");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                list.add(new PropertyItem(o.optInt("Type"), o.optInt("Value") != 0));
            }
            return list;
        });
    }

    /** Loads the user's profile (NdUserInfo) and keeps it. */
    public void loadUserInfo(final ResultCallback callback, Context context) {
        AccountManager2.getInstance().fetchUserInfo(context, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (code == 0) {
                    UserManager.this.setUserInfo((NdUserInfo) data);
                }
                if (callback != null && !callback.isCancelled()) {
                    callback.onResult(code, data);
                }
            }
        });
    }

    /** Opens the platform's recharge page. */
    public void openRecharge(Context context, ContentState state, boolean silent) {
        RechargeWebContent.openRecharge(context);
    }
}
