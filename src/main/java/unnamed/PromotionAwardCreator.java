/*
 * Rebuilds a promotion award entry from a Parcel: readPromotionAward reads the fields in the
 * writer's order, and createArray supplies a sized array for newArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdAppPromotionAward;

public class PromotionAwardCreator implements Parcelable.Creator<NdAppPromotionAward>
{
    @Override
    public NdAppPromotionAward createFromParcel(final Parcel parcel) {
        return this.readPromotionAward(parcel);
    }
    
    @Override
    public NdAppPromotionAward[] newArray(final int n) {
        return this.createArray(n);
    }
    
    /**
     * Order is int id, name and description strings, int amount, then the unit string. Strings go
     * through readValue, which expects a type tag before each value and can return null, so the
     * writer must use writeValue rather than writeString.
     */
    public NdAppPromotionAward readPromotionAward(final Parcel parcel) {
        final NdAppPromotionAward ndAppPromotionAward = new NdAppPromotionAward();
        NdAppPromotionAward.setAwardId(ndAppPromotionAward, parcel.readInt());
        NdAppPromotionAward.setName(ndAppPromotionAward, (String)parcel.readValue(String.class.getClassLoader()));
        NdAppPromotionAward.setDescription(ndAppPromotionAward, (String)parcel.readValue(String.class.getClassLoader()));
        NdAppPromotionAward.setAmount(ndAppPromotionAward, parcel.readInt());
        NdAppPromotionAward.setUnit(ndAppPromotionAward, (String)parcel.readValue(String.class.getClassLoader()));
        return ndAppPromotionAward;
    }
    
    /**
     * Gives newArray a length-n array of nulls, e.g. n = 3 gives three empty slots.
     */
    public NdAppPromotionAward[] createArray(final int n) {
        return new NdAppPromotionAward[n];
    }
}
