package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FeeInfoSubscribeCreator;

/** The subscription rule of a product's fee: its type and period. */
public class NdFeeInfoSubscribe implements Parcelable {
	public static final Parcelable.Creator<NdFeeInfoSubscribe> CREATOR = new FeeInfoSubscribeCreator();

	private int type;
	private int period;

	public int a() { return type; }
	public int b() { return period; }

	public static void a(NdFeeInfoSubscribe o, int v) { o.type = v; }
	public static void b(NdFeeInfoSubscribe o, int v) { o.period = v; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(period);
	}
}
