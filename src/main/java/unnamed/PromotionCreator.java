/*
 * Rebuilds a promotion entry from a Parcel for Android's Parcelable machinery: createFromParcel
 * delegates to readPromotion, and newArray delegates to createArray, which allocates a typed array
 * of the requested size for the framework to fill.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdAppPromotion;

public class PromotionCreator implements Parcelable.Creator<NdAppPromotion>
{
    @Override
    public NdAppPromotion createFromParcel(final Parcel parcel) {
        return this.readPromotion(parcel);
    }
    
    @Override
    public NdAppPromotion[] newArray(final int n) {
        return this.createArray(n);
    }
    
    /**
     * Read order must match the writer: int, three strings, int, two strings. readValue lets each
     * string come back null.
     */
    public NdAppPromotion readPromotion(final Parcel parcel) {
        // Each string read casts the readValue result to String, so a value of another type in
        // that position throws ClassCastException; String's class loader is passed only because
        // readValue requires one.
        final NdAppPromotion ndAppPromotion = new NdAppPromotion();
        NdAppPromotion.setAppId(ndAppPromotion, parcel.readInt());
        NdAppPromotion.setAppName(ndAppPromotion, (String)parcel.readValue(String.class.getClassLoader()));
        NdAppPromotion.setCheckSum(ndAppPromotion, (String)parcel.readValue(String.class.getClassLoader()));
        NdAppPromotion.setGoodsName(ndAppPromotion, (String)parcel.readValue(String.class.getClassLoader()));
        NdAppPromotion.setAwardCount(ndAppPromotion, parcel.readInt());
        NdAppPromotion.setNote(ndAppPromotion, (String)parcel.readValue(String.class.getClassLoader()));
        NdAppPromotion.setExt(ndAppPromotion, (String)parcel.readValue(String.class.getClassLoader()));
        return ndAppPromotion;
    }
    
    /**
     * Every slot starts null; n of 0 gives an empty array.
     */
    public NdAppPromotion[] createArray(final int n) {
        return new NdAppPromotion[n];
    }
}
