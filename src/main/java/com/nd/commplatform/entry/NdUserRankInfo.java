package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NdUserRankInfoCreator;

/** One row of a rank list: the user, his name, icon checksum, rank, value and the line below. */
public class NdUserRankInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new NdUserRankInfoCreator();

	private String uin;
	private String nickName;
	private String checkSum;
	private String rank;
	private String value;
	private String subtitle;
	private String extra;

	public String getUin() { return uin; }
	public String getNickName() { return nickName; }
	public String getCheckSum() { return checkSum; }
	public void setCheckSum(String checkSum) { this.checkSum = checkSum; }
	public String getRank() { return rank; }
	public String getValue() { return value; }
	public String getSubtitle() { return subtitle; }
	public String getExtra() { return extra; }

	public static void setUin(NdUserRankInfo o, String v) { o.uin = v; }
	public static void setNickName(NdUserRankInfo o, String v) { o.nickName = v; }
	public static void setCheckSum(NdUserRankInfo o, String v) { o.checkSum = v; }
	public static void setRank(NdUserRankInfo o, String v) { o.rank = v; }
	public static void setValue(NdUserRankInfo o, String v) { o.value = v; }
	public static void setSubtitle(NdUserRankInfo o, String v) { o.subtitle = v; }
	public static void setExtra(NdUserRankInfo o, String v) { o.extra = v; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uin);
		dest.writeString(nickName);
		dest.writeString(checkSum);
		dest.writeString(rank);
		dest.writeString(value);
		dest.writeString(subtitle);
		dest.writeString(extra);
	}
}
