/*
 * Rebuilds a fee consumer entry from a Parcel via readFeeInfoConsumer, which reads an int, a
 * length-prefixed string array and a final int, in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdFeeInfoConsumer;

public class FeeInfoConsumerCreator implements Parcelable.Creator<NdFeeInfoConsumer>
{
    @Override
    public NdFeeInfoConsumer createFromParcel(final Parcel parcel) {
        return this.readFeeInfoConsumer(parcel);
    }
    
    @Override
    public NdFeeInfoConsumer[] newArray(final int n) {
        return this.createArray(n);
    }
    
    public NdFeeInfoConsumer readFeeInfoConsumer(final Parcel parcel) {
        final NdFeeInfoConsumer ndFeeInfoConsumer = new NdFeeInfoConsumer();
        NdFeeInfoConsumer.a(ndFeeInfoConsumer, parcel.readInt());
        // The length prefix is read first so the array can be allocated before readStringArray
        // fills it; a prefix of 3 gives three slots, and a negative prefix throws
        // NegativeArraySizeException.
        NdFeeInfoConsumer.a(ndFeeInfoConsumer, new String[parcel.readInt()]);
        parcel.readStringArray(NdFeeInfoConsumer.a(ndFeeInfoConsumer));
        NdFeeInfoConsumer.b(ndFeeInfoConsumer, parcel.readInt());
        return ndFeeInfoConsumer;
    }
    
    public NdFeeInfoConsumer[] createArray(final int n) {
        return null;
    }
}
