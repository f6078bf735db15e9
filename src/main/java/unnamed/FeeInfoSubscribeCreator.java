/*
 * Rebuilds a subscription fee entry from a Parcel: createFromParcel calls readFeeInfoSubscribe,
 * which reads exactly two ints.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdFeeInfoSubscribe;

public class FeeInfoSubscribeCreator implements Parcelable.Creator<NdFeeInfoSubscribe>
{
    @Override
    public NdFeeInfoSubscribe createFromParcel(final Parcel parcel) {
        return this.readFeeInfoSubscribe(parcel);
    }
    
    @Override
    public NdFeeInfoSubscribe[] newArray(final int n) {
        return this.createArray(n);
    }
    
    /**
     * The two ints go to the a and b calls respectively, so their order is part of the wire format
     * and must match the writer.
     */
    public NdFeeInfoSubscribe readFeeInfoSubscribe(final Parcel parcel) {
        final NdFeeInfoSubscribe ndFeeInfoSubscribe = new NdFeeInfoSubscribe();
        NdFeeInfoSubscribe.a(ndFeeInfoSubscribe, parcel.readInt());
        NdFeeInfoSubscribe.b(ndFeeInfoSubscribe, parcel.readInt());
        return ndFeeInfoSubscribe;
    }
    
    public NdFeeInfoSubscribe[] createArray(final int n) {
        return null;
    }
}
