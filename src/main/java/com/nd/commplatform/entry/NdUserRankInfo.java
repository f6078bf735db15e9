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

	public String a() { return uin; }
	public String b() { return nickName; }
	public String c() { return checkSum; }
	public void c(String checkSum) { this.checkSum = checkSum; }
	public String d() { return rank; }
	public String e() { return value; }
	public String f() { return subtitle; }
	public String g() { return extra; }

	public static void a(NdUserRankInfo o, String v) { o.uin = v; }
	public static void b(NdUserRankInfo o, String v) { o.nickName = v; }
	public static void c(NdUserRankInfo o, String v) { o.checkSum = v; }
	public static void d(NdUserRankInfo o, String v) { o.rank = v; }
	public static void e(NdUserRankInfo o, String v) { o.value = v; }
	public static void f(NdUserRankInfo o, String v) { o.subtitle = v; }
	public static void g(NdUserRankInfo o, String v) { o.extra = v; }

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
