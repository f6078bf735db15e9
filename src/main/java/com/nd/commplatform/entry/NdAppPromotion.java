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

	public int getAppId() { return appId; }
	public String getAppName() { return appName; }
	public String getCheckSum() { return checkSum; }
	public String getGoodsName() { return goodsName; }
	public int getAwardCount() { return awardCount; }
	public String getNote() { return note; }
	public String getExt() { return ext; }

	public void setAppId(int v) { appId = v; }
	public void setAppName(String v) { appName = v; }
	public void setCheckSum(String v) { checkSum = v; }
	public void setGoodsName(String v) { goodsName = v; }
	public void setAwardCount(int v) { awardCount = v; }
	public void setNote(String v) { note = v; }
	public void setExt(String v) { ext = v; }

	public static void setAppId(NdAppPromotion o, int v) { o.appId = v; }
	public static void setAppName(NdAppPromotion o, String v) { o.appName = v; }
	public static void setCheckSum(NdAppPromotion o, String v) { o.checkSum = v; }
	public static void setGoodsName(NdAppPromotion o, String v) { o.goodsName = v; }
	public static void setAwardCount(NdAppPromotion o, int v) { o.awardCount = v; }
	public static void setNote(NdAppPromotion o, String v) { o.note = v; }
	public static void setExt(NdAppPromotion o, String v) { o.ext = v; }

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
