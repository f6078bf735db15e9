/*
 * Parses the configuration-version reply, command 32769. A successful reply must have a Body, from
 * which twelve optional keys are copied: the version strings, the upgrade URL and IfMust flag, the
 * server time, the user ID, and the login values SessionKey, PayToken and GameID. A missing key
 * leaves its string null or IfMust at 0. toString extends the header text but leaves out the three
 * login values.
 */
package unnamed;

import org.json.JSONException;

public final class ConfigVersionResponse extends BaseResponse {

	/**
	 * 配置版本
	 */
	public String cfgVersion = null;

	/**
	 * 用户标识
	 */
	public String userId = null;

	/**
	 * 最新版本URL
	 */
	public String versionUrl = null;

	/**
	 * IfMust 是否强制升级
	 */
	public int ifMust;

	/**
	 * UI 策略版本
	 */
	public String uiVersion = null;

	/**
	 *  KeyVersion 密钥版本
	 */
	private String keyVersion = null;

	/**
	 * UI渠道基线版本
	 */
	public String uiChnlVersion = null;

	/**
	 * 服务器时间
	 */
	private String serverTime = null;

	/**
	 * HelpVersion 帮助版本
	 */
	private String helpVersion = null;

	/**
	 * SessionKey, PayToken, GameID of the login
	 */
	public String sessionKey = null;
	public String payToken = null;
	public String gameId = null;

	public ConfigVersionResponse() {
		super();
		// This is the default command code; parse replaces it with the reply's CommandID when one
		// is present.
		commandId = 32769;
	}

	/**
	 * 报文解析
	 */
	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		// A failure reply need not have a body; returning here keeps every body field at its
		// default.
		if (retCode != 0) {
			return;
		}

		// A success reply without Body is treated as malformed.
		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("ServerTime")) {
			serverTime = body.getString("ServerTime");
		}

		if (!body.isNull("CfgVersion")) {
			cfgVersion = body.getString("CfgVersion");
		}

		if (!body.isNull("UserID")) {
			userId = body.getString("UserID");
		}

		if (!body.isNull("HelpVersion")) {
			helpVersion = body.getString("HelpVersion");
		}

		if (!body.isNull("VersionURL")) {
			versionUrl = body.getString("VersionURL");
		}

		if (!body.isNull("IfMust")) {
			// getInt accepts a number or a numeric string and otherwise throws JSONException,
			// which aborts the rest of the parse.
			ifMust = body.getInt("IfMust");
		}

		if (!body.isNull("KeyVersion")) {
			keyVersion = body.getString("KeyVersion");
		}

		// These two keys use underscores, UI_Version and UI_Chnl_Version, and must match exactly.
		if (!body.isNull("UI_Version")) {
			uiVersion = body.getString("UI_Version");
		}

		if (!body.isNull("UI_Chnl_Version")) {
			uiChnlVersion = body.getString("UI_Chnl_Version");
		}

		if (!body.isNull("SessionKey")) {
			sessionKey = body.getString("SessionKey");
		}

		if (!body.isNull("PayToken")) {
			payToken = body.getString("PayToken");
		}

		if (!body.isNull("GameID")) {
			gameId = body.getString("GameID");
		}
	}
	
	/**
	 * 转变成字符串形式
	 */
	@Override
	public final String toString() {
		// super.toString() resets buffer to the header text, and the chain below appends to it, so
		// this call has to come first.
		super.toString();
		return buffer.append(" ServerTime:" + serverTime)
				.append(" CfgVersion:" + cfgVersion)
				.append(" UserID:" + userId)
				.append(" HelpVersion:" + helpVersion)
				.append(" VersionURL:" + versionUrl)
				.append(" IfMust:" + ifMust)
				.append(" KeyVersion:" + keyVersion)
				.append(" UI_Chnl_Version:" + uiChnlVersion)
				.append(" UI_Version:" + uiVersion)
				.toString();
	}
}
