/*
 * Parses the user-information reply, command 32775. A successful reply must have a Body, from
 * which seven optional keys are read: user type, the NeedUpdateDc and UserDC device configuration,
 * the IfGetMsisdn flag, channel info, the IfActive flag and the login name. A missing key leaves
 * its int at 0 or its string null. toString appends all seven to the header text.
 */
package unnamed;

import org.json.JSONException;

public final class UserInfoResponse extends BaseResponse {
	
	/**
	 * Copied from UserType; it appears only in toString.
	 */
	private int userType;

	/**
	 * 是否需要更新机型配置
	 */
	public int needUpdateDc;

	/**
	 * 是否获取手机号
	 */
	private int ifGetMsisdn;

	/**
	 * UserDC 机型配置
	 */
	public String userDc = null;

	/**
	 * @desc 渠道信息 
	 */
	private String channelInfo = null;
	
	/**
	 * IfActive 是否激活
	 */
	public int ifActive;
	
	/**
	 * LoginName 登录账号
	 */
	public String loginName = null;
	
	public UserInfoResponse() {
		super();
		commandId = 32775;
	}

	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		// A non-zero retCode returns early, leaving every body field at its default.
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("UserType")) {
			userType = body.getInt("UserType");
		}

		if (!body.isNull("NeedUpdateDc")) {
			needUpdateDc = body.getInt("NeedUpdateDc");
		}

		// Read as an int, so a non-numeric value throws JSONException and stops the parse.
		if(!body.isNull("IfGetMsisdn")){
			ifGetMsisdn = body.getInt("IfGetMsisdn");
		}
		
		if (!body.isNull("UserDC")) {
			userDc = body.getString("UserDC");
		}

		if (!body.isNull("ChannelInfo")) {
			channelInfo = body.getString("ChannelInfo");
		}

		if(!body.isNull("IfActive")){
			ifActive = body.getInt("IfActive");
		}
		
		if(!body.isNull("LoginName")){
			loginName = body.getString("LoginName");
		}
	}

	/**
	 * 转变成字符串形式
	 */
	@Override
	public final String toString() {
		super.toString();
		// super.toString() must run first because it rebuilds buffer, which this chain extends.
		return buffer.append(" UserType:" + userType)
				.append(" UserDC:" + userDc)
				.append(" NeedUpdateDc:" + needUpdateDc)
				.append(" IfGetMsisdn:" + ifGetMsisdn)
				.append(" ChannelInfo:" + channelInfo)
				.append(" IfActive:" + ifActive)
				.append(" LoginName:" + loginName)
				.toString();
	}
}
