/*
 * Mutable record of one account login: account, password, a random-password flag and last login
 * time, matching the ucid_history columns declared in GameSdkDbHelper.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class UcidHistory {

	private String account;
	private String password;
	private boolean randomPassword;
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

	public void setRandomPassword(boolean randomPassword) {
		this.randomPassword = randomPassword;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public boolean isRandomPassword() {
		return randomPassword;
	}

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("account", account);
			// A non-empty password sets rememberPassword true and is written out; a null or empty
			// one writes false and an empty string. Unlike GameUserHistory, the random-password
			// flag is also serialized. A JSONException is printed, returning the keys added so
			// far.
			if (password != null && password.length() > 0) {
				jsonObject.put("rememberPassword", true);
				jsonObject.put("password", password);
			} else {
				jsonObject.put("rememberPassword", false);
				jsonObject.put("password", "");
			}
			jsonObject.put("lastLoginTime", lastLoginTime);
			jsonObject.put("isRandomPassword", randomPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
