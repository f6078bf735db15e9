package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NdVirtualPayResultCreator;

/** The outcome of a payment: whether it went through, its order, its result code and message. */
public class NdVirtualPayResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new NdVirtualPayResultCreator();

    private boolean success;
    private String orderSerial;
    private int resultCode;
    private String message;

    public static void a(NdVirtualPayResult r, boolean success) {
        r.success = success;
    }

    public static void a(NdVirtualPayResult r, String orderSerial) {
        r.orderSerial = orderSerial;
    }

    public static void a(NdVirtualPayResult r, int resultCode) {
        r.resultCode = resultCode;
    }

    public static void b(NdVirtualPayResult r, String message) {
        r.message = message;
    }

    public boolean a() {
        return success;
    }

    /** The server's message about the payment. */
    public String b() {
        return message;
    }

    /** The payment's result code (0 = paid, 11 = balance too low). */
    public int c() {
        return resultCode;
    }

    public String d() {
        return orderSerial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
        dest.writeString(orderSerial);
        dest.writeInt(resultCode);
        dest.writeString(message);
    }
}
