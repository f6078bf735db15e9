package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PromotionCreator;

/** An app that the platform promotes: its id, name, icon checksum, award goods and note. */
public class NdAppPromotion implements Parcelable {
	public static final Parcelable.Creator<NdAppPromotion> CREATOR = new PromotionCreator();

	private int appId;
	private String appName;
	private String checkSum;
	private String goodsName;
	private int awardCount;
	private String note;
	private String ext;

	public int a() { return appId; }
	public String b() { return appName; }
	public String c() { return checkSum; }
	public String d() { return goodsName; }
	public int e() { return awardCount; }
	public String f() { return note; }
	public String g() { return ext; }

	public void a(int v) { appId = v; }
	public void a(String v) { appName = v; }
	public void b(String v) { checkSum = v; }
	public void c(String v) { goodsName = v; }
	public void b(int v) { awardCount = v; }
	public void d(String v) { note = v; }
	public void e(String v) { ext = v; }

	public static void a(NdAppPromotion o, int v) { o.appId = v; }
	public static void a(NdAppPromotion o, String v) { o.appName = v; }
	public static void b(NdAppPromotion o, String v) { o.checkSum = v; }
	public static void c(NdAppPromotion o, String v) { o.goodsName = v; }
	public static void b(NdAppPromotion o, int v) { o.awardCount = v; }
	public static void d(NdAppPromotion o, String v) { o.note = v; }
	public static void e(NdAppPromotion o, String v) { o.ext = v; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appId);
		dest.writeValue(appName);
		dest.writeValue(checkSum);
		dest.writeValue(goodsName);
		dest.writeInt(awardCount);
		dest.writeValue(note);
		dest.writeValue(ext);
	}
}
