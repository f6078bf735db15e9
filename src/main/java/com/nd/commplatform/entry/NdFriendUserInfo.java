package com.nd.commplatform.entry;

/** A friend: the user's base info and the remark the owner gave him. */
public class NdFriendUserInfo {
	private NdBaseUserInfo userInfo = new NdBaseUserInfo();
	private String remark;

	public void setUserInfo(NdBaseUserInfo userInfo) { this.userInfo = userInfo; }
	public void setRemark(String remark) { this.remark = remark; }

	public NdBaseUserInfo getUserInfo() { return userInfo; }
	public String getRemark() { return remark; }
}
