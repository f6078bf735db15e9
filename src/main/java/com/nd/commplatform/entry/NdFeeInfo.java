package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FeeInfoCreator;

/** How a product is paid: the currency type, whether it is consumed, its consume and subscribe rules. */
public class NdFeeInfo implements Parcelable {
	public static final Parcelable.Creator<NdFeeInfo> CREATOR = new FeeInfoCreator();

	private NdVirtualCurrency.NdVirtualCurrencyType currencyType;
	private boolean consumable;
	private NdFeeInfoConsumer consumer;
	private NdFeeInfoSubscribe subscribe;
	private int feeType;

	public NdVirtualCurrency.NdVirtualCurrencyType a() { return currencyType; }
	public NdFeeInfoConsumer b() { return consumer; }
	public NdFeeInfoSubscribe c() { return subscribe; }
	public boolean d() { return consumable; }
	public int e() { return feeType; }

	public static void a(NdFeeInfo o, NdVirtualCurrency.NdVirtualCurrencyType v) { o.currencyType = v; }
	public static void a(NdFeeInfo o, boolean v) { o.consumable = v; }
	public static void a(NdFeeInfo o, NdFeeInfoConsumer v) { o.consumer = v; }
	public static void a(NdFeeInfo o, NdFeeInfoSubscribe v) { o.subscribe = v; }
	public static void a(NdFeeInfo o, int v) { o.feeType = v; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(currencyType);
		dest.writeInt(consumable ? 1 : 0);
		dest.writeParcelable(consumer, flags);
		dest.writeParcelable(subscribe, flags);
		dest.writeInt(feeType);
	}
}
