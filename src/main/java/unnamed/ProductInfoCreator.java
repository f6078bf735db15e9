/*
 * Rebuilds a base product entry from a Parcel: createFromParcel delegates to readProductInfo,
 * which fills a fresh entry from two strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBaseProductInfo;

public class ProductInfoCreator implements Parcelable.Creator<NdBaseProductInfo>
{
    @Override
    public NdBaseProductInfo createFromParcel(final Parcel parcel) {
        return this.readProductInfo(parcel);
    }
    
    @Override
    public NdBaseProductInfo[] newArray(final int n) {
        return this.createArray(n);
    }
    
    /**
     * The two strings go to the a then b calls in that order; both use readString, unlike the
     * promotion creators, which use readValue.
     */
    public NdBaseProductInfo readProductInfo(final Parcel parcel) {
        final NdBaseProductInfo ndBaseProductInfo = new NdBaseProductInfo();
        NdBaseProductInfo.a(ndBaseProductInfo, parcel.readString());
        NdBaseProductInfo.b(ndBaseProductInfo, parcel.readString());
        return ndBaseProductInfo;
    }
    
    public NdBaseProductInfo[] createArray(final int n) {
        return null;
    }
}
