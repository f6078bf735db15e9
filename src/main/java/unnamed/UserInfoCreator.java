/*
 * Rebuilds a base user entry from a Parcel: createFromParcel delegates to readUserInfo, which
 * fills a fresh entry from three strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBaseUserInfo;

public class UserInfoCreator implements Parcelable.Creator<NdBaseUserInfo>
{
    @Override
    public NdBaseUserInfo createFromParcel(final Parcel parcel) {
        return this.readUserInfo(parcel);
    }
    
    @Override
    public NdBaseUserInfo[] newArray(final int n) {
        return this.createArray(n);
    }
    
    /**
     * Reads three strings in order for uin, nickname and checksum; since all are strings, a writer
     * using another order would silently mix up the fields instead of failing.
     */
    public NdBaseUserInfo readUserInfo(final Parcel parcel) {
        final NdBaseUserInfo ndBaseUserInfo = new NdBaseUserInfo();
        NdBaseUserInfo.setUinOf(ndBaseUserInfo, parcel.readString());
        NdBaseUserInfo.setNickNameOf(ndBaseUserInfo, parcel.readString());
        NdBaseUserInfo.setCheckSumOf(ndBaseUserInfo, parcel.readString());
        return ndBaseUserInfo;
    }
    
    public NdBaseUserInfo[] createArray(final int n) {
        return null;
    }
}
