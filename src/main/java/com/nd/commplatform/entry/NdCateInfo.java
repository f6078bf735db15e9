package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CateInfoCreator;

/** A category: its id and name, passed in a Parcel (read by CateInfoCreator in this order). */
public class NdCateInfo implements Parcelable {
	public static final Parcelable.Creator<NdCateInfo> CREATOR = new CateInfoCreator();

	private String cateId;
	private String cateName;

	public static void setCateId(NdCateInfo info, String cateId) {
		info.cateId = cateId;
	}

	public static void setCateName(NdCateInfo info, String cateName) {
		info.cateName = cateName;
	}

	public String getCateId() {
		return cateId;
	}

	public String getCateName() {
		return cateName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cateId);
		dest.writeString(cateName);
	}
}
