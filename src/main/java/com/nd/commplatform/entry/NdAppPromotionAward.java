package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PromotionAwardCreator;

/**
 * An award of an application promotion: its id, name and description, its amount and unit;
 * passed in a Parcel (read by PromotionAwardCreator in this order, strings may be null).
 */
public class NdAppPromotionAward implements Parcelable {
	public static final Parcelable.Creator<NdAppPromotionAward> CREATOR = new PromotionAwardCreator();

	private int awardId;
	private String name;
	private String description;
	private int amount;
	private String unit;

	public static void setAwardId(NdAppPromotionAward award, int awardId) {
		award.awardId = awardId;
	}

	public static void setName(NdAppPromotionAward award, String name) {
		award.name = name;
	}

	public static void setDescription(NdAppPromotionAward award, String description) {
		award.description = description;
	}

	public static void setAmount(NdAppPromotionAward award, int amount) {
		award.amount = amount;
	}

	public static void setUnit(NdAppPromotionAward award, String unit) {
		award.unit = unit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(awardId);
		dest.writeValue(name);
		dest.writeValue(description);
		dest.writeInt(amount);
		dest.writeValue(unit);
	}
}
