package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NdVirtualCurrencyCreator;

/** The app's virtual currency: its unit, rate, prefix and type. */
public class NdVirtualCurrency implements Parcelable {
	public static final Parcelable.Creator CREATOR = new NdVirtualCurrencyCreator();

	/** The platform's own currency, or one the app defines. */
	public enum NdVirtualCurrencyType {
		DEFAULT, CUSTOM
	}

	private String unit;
	private int rate;
	private String prefix;
	private NdVirtualCurrencyType type;

	public String a() { return unit; }
	public String b() { return prefix; }
	public NdVirtualCurrencyType c() { return type; }
	public int d() { return rate; }

	public static void a(NdVirtualCurrency o, String v) { o.unit = v; }
	public static void a(NdVirtualCurrency o, int v) { o.rate = v; }
	public static void b(NdVirtualCurrency o, String v) { o.prefix = v; }
	public static void a(NdVirtualCurrency o, NdVirtualCurrencyType v) { o.type = v; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(unit);
		dest.writeInt(rate);
		dest.writeString(prefix);
		dest.writeSerializable(type);
	}
}
