/*
 * Rebuilds a category entry from a Parcel: createFromParcel delegates to readCateInfo, which reads
 * the id string and then the name string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdCateInfo;

public class CateInfoCreator implements Parcelable.Creator<NdCateInfo>
{
    @Override
    public NdCateInfo createFromParcel(final Parcel parcel) {
        return this.readCateInfo(parcel);
    }
    
    @Override
    public NdCateInfo[] newArray(final int n) {
        return this.createArray(n);
    }
    
    /**
     * Both fields are strings, so swapping the two reads would not fail; it would silently store
     * the name as the id and the id as the name.
     */
    public NdCateInfo readCateInfo(final Parcel parcel) {
        final NdCateInfo ndCateInfo = new NdCateInfo();
        NdCateInfo.setCateId(ndCateInfo, parcel.readString());
        NdCateInfo.setCateName(ndCateInfo, parcel.readString());
        return ndCateInfo;
    }
    
    public NdCateInfo[] createArray(final int n) {
        return null;
    }
}
