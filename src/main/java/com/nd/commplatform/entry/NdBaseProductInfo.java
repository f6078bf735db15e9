package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ProductInfoCreator;

/** A product that the game sells through the platform: its id and its price. */
public class NdBaseProductInfo implements Parcelable {
    public static final Parcelable.Creator<NdBaseProductInfo> CREATOR = new ProductInfoCreator();

    private String productId;
    private String price;

    /** The product's id. */
    public String a() {
        return productId;
    }

    /** The product's price. */
    public String b() {
        return price;
    }

    public void a(String productId) {
        this.productId = productId;
    }

    public void b(String price) {
        this.price = price;
    }

    public static void a(NdBaseProductInfo info, String productId) {
        info.productId = productId;
    }

    public static void b(NdBaseProductInfo info, String price) {
        info.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(price);
    }
}
