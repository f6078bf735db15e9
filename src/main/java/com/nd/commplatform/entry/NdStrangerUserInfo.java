package com.nd.commplatform.entry;

/** A user who is not a friend: his base info and the line that describes him. */
public class NdStrangerUserInfo {
	private NdBaseUserInfo userInfo = new NdBaseUserInfo();
	private String description;

	public void setUserInfo(NdBaseUserInfo userInfo) { this.userInfo = userInfo; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }

	public NdBaseUserInfo getUserInfo() { return userInfo; }
}
