/*
 * Mutable record of one game account login: account, password, bound id and last login time,
 * matching the gameuser_history columns declared in GamePrivateDbHelper.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUserHistory {

	private String account;
	private String password;
	private String bindedUcid;
	private long lastLoginTime;

	public String getAccount() {
		return account;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBoundPlatformId() {
		return bindedUcid;
	}

	public void setBoundPlatformId(String bindedUcid) {
		this.bindedUcid = bindedUcid;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public JSONObject toJson() {
		// A non-empty password sets rememberPassword true and is written out; a null or empty one
		// writes false and an empty string. The bound id is never serialized, and a JSONException
		// is printed, returning the keys added so far.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("account", account);
			if (password != null && password.length() > 0) {
				jsonObject.put("rememberPassword", true);
				jsonObject.put("password", password);
			} else {
				jsonObject.put("rememberPassword", false);
				jsonObject.put("password", "");
			}
			jsonObject.put("lastLoginTime", lastLoginTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
