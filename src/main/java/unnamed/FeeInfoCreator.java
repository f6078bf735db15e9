/*
 * Rebuilds a fee entry from a Parcel, including two nested entries that are themselves read as
 * Parcelables. readFeeInfo reads a serialized enum value, an int flag, the nested consumer and
 * subscribe entries, then a trailing int, and the writer must use the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdFeeInfoSubscribe;
import com.nd.commplatform.entry.NdVirtualCurrency;

public class FeeInfoCreator implements Parcelable.Creator<NdFeeInfo>
{
    @Override
    public NdFeeInfo createFromParcel(final Parcel parcel) {
        return this.readFeeInfo(parcel);
    }
    
    @Override
    public NdFeeInfo[] newArray(final int n) {
        return this.createArray(n);
    }
    
    public NdFeeInfo readFeeInfo(final Parcel parcel) {
        final NdFeeInfo ndFeeInfo = new NdFeeInfo();
        NdFeeInfo.a(ndFeeInfo, (NdVirtualCurrency.NdVirtualCurrencyType)parcel.readSerializable());
        // Any nonzero int becomes true.
        NdFeeInfo.a(ndFeeInfo, parcel.readInt() != 0);
        // Each nested read passes its own class's loader so the parcel can instantiate that type;
        // readParcelable gives null back where null was written.
        NdFeeInfo.a(ndFeeInfo, (NdFeeInfoConsumer)parcel.readParcelable(NdFeeInfoConsumer.class.getClassLoader()));
        NdFeeInfo.a(ndFeeInfo, (NdFeeInfoSubscribe)parcel.readParcelable(NdFeeInfoSubscribe.class.getClassLoader()));
        NdFeeInfo.a(ndFeeInfo, parcel.readInt());
        return ndFeeInfo;
    }
    
    public NdFeeInfo[] createArray(final int n) {
        return null;
    }
}
