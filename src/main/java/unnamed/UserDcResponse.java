/*
 * Parses the user device-configuration reply, command 32791. It reads the NeedUpdateDc flag and
 * the UserDC string from the body of a successful reply and appends both to the header text in
 * toString.
 */
package unnamed;

import org.json.JSONException;

public final class UserDcResponse extends BaseResponse {

	/**
	 * 是否需要更新机型配置
	 */
	public int needUpdateDc;

	/**
	 * UserDC 机型配置
	 */
	public String userDc = null;

	public UserDcResponse() {
		super();
		commandId = 32791;
	}

	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		// Stays 0 when the key is absent or the reply failed.
		if (!body.isNull("NeedUpdateDc")) {
			needUpdateDc = body.getInt("NeedUpdateDc");
		}

		if (!body.isNull("UserDC")) {
			userDc = body.getString("UserDC");
		}
	}

	/**
	 * 转变成字符串形式
	 */
	@Override
	public final String toString() {
		super.toString();
		// This relies on super.toString() having just reset buffer to the header text.
		return buffer.append(" NeedUpdateDc:" + needUpdateDc).append(
				" UserDC:" + userDc).toString();
	}

}
