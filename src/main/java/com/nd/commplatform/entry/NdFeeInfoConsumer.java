package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FeeInfoConsumerCreator;

/** The consume rule of a product's fee: its type, the fee ids it applies to, and the value. */
public class NdFeeInfoConsumer implements Parcelable {
	public static final Parcelable.Creator<NdFeeInfoConsumer> CREATOR = new FeeInfoConsumerCreator();

	private int type;
	private String[] feeIds;
	private int value;

	public int a() { return type; }
	public String[] b() { return feeIds; }
	public int c() { return value; }

	public static void a(NdFeeInfoConsumer o, int v) { o.type = v; }
	public static void a(NdFeeInfoConsumer o, String[] v) { o.feeIds = v; }
	public static String[] a(NdFeeInfoConsumer o) { return o.feeIds; }
	public static void b(NdFeeInfoConsumer o, int v) { o.value = v; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		String[] ids = feeIds == null ? new String[0] : feeIds;
		dest.writeInt(ids.length);
		dest.writeStringArray(ids);
		dest.writeInt(value);
	}
}
