package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.UserInfoCreator;

/** The few fields every user row carries: uin, nickname and the avatar's checksum. */
public class NdBaseUserInfo implements Parcelable {
	public static final Parcelable.Creator<NdBaseUserInfo> CREATOR = new UserInfoCreator();

	private String uin;
	private String nickName;
	private String checkSum;

	public void setUin(String uin) { this.uin = uin; }
	public void setNickName(String nickName) { this.nickName = nickName; }

	public String getUin() { return uin; }
	public String getNickName() { return nickName; }
	public String getCheckSum() { return checkSum; }
	public void setCheckSum(String checkSum) { this.checkSum = checkSum; }

	public static void setUinOf(NdBaseUserInfo info, String uin) { info.uin = uin; }
	public static void setNickNameOf(NdBaseUserInfo info, String nickName) { info.nickName = nickName; }
	public static void setCheckSumOf(NdBaseUserInfo info, String checkSum) { info.checkSum = checkSum; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uin);
		dest.writeString(nickName);
		dest.writeString(checkSum);
	}
}
