/*
 * Rebuilds a purchase entry from a Parcel: createFromParcel delegates to readBuyInfo, which reads
 * the fields in a fixed order that must mirror the writer.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBuyInfo;

public class BuyInfoCreator implements Parcelable.Creator<NdBuyInfo>
{
    @Override
    public NdBuyInfo createFromParcel(final Parcel parcel) {
        return this.readBuyInfo(parcel);
    }
    
    @Override
    public NdBuyInfo[] newArray(final int n) {
        return this.createArray(n);
    }
    
    /**
     * Order is three strings, two doubles, an int, then one more string; each single-letter call
     * is picked by overload on the type its read returns.
     */
    public NdBuyInfo readBuyInfo(final Parcel parcel) {
        final NdBuyInfo ndBuyInfo = new NdBuyInfo();
        ndBuyInfo.a(parcel.readString());
        ndBuyInfo.b(parcel.readString());
        ndBuyInfo.c(parcel.readString());
        ndBuyInfo.a(parcel.readDouble());
        ndBuyInfo.b(parcel.readDouble());
        ndBuyInfo.a(parcel.readInt());
        ndBuyInfo.d(parcel.readString());
        return ndBuyInfo;
    }
    
    public NdBuyInfo[] createArray(final int n) {
        return null;
    }
}
