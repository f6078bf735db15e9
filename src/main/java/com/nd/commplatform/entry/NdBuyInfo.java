package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BuyInfoCreator;

/** An order to buy goods with virtual currency: serial, product, prices, count and description. */
public class NdBuyInfo implements Parcelable {
	public static final Parcelable.Creator<NdBuyInfo> CREATOR = new BuyInfoCreator();

	private String serial;
	private String productId;
	private String productName;
	private double price;
	private double originalPrice;
	private int count;
	private String payDescription;

	public String a() { return serial; }
	public String b() { return productId; }
	public String c() { return productName; }
	public double d() { return price; }
	public double e() { return originalPrice; }
	public int f() { return count; }
	public String g() { return payDescription; }

	public void a(String v) { serial = v; }
	public void b(String v) { productId = v; }
	public void c(String v) { productName = v; }
	public void a(double v) { price = v; }
	public void b(double v) { originalPrice = v; }
	public void a(int v) { count = v; }
	public void d(String v) { payDescription = v; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serial);
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeDouble(price);
		dest.writeDouble(originalPrice);
		dest.writeInt(count);
		dest.writeString(payDescription);
	}
}
