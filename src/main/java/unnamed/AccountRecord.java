package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** An account remembered on this device: its name and (when remembered) its password. */
public class AccountRecord {
    private final String account;
    private final String password;

    public AccountRecord(String account, String password) {
        this.account = account;
        this.password = password == null ? "" : password;
    }

    public AccountRecord(JSONObject node) {
        this(node.optString("account", ""), node.optString("password", ""));
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    /** This record when its account is the text (ignoring case), else null. */
    public AccountRecord getMatch(String text) {
        return text != null && account.equalsIgnoreCase(text.trim()) ? this : null;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("account", account);
        o.put("password", password);
        return o;
    }
}
