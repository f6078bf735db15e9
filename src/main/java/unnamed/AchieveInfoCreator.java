package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdAppAchieveInfo;

public class AchieveInfoCreator implements Parcelable.Creator<NdAppAchieveInfo>
{
    @Override
    public NdAppAchieveInfo createFromParcel(final Parcel parcel) {
        return this.readAchieveInfo(parcel);
    }
    
    @Override
    public NdAppAchieveInfo[] newArray(final int n) {
        return this.createArray(n);
    }
    
    /**
     * Fields must be read in the exact order the writer wrote them: three strings, an int where
     * non-zero means true, then five strings. Reordering shifts every later field.
     */
    public NdAppAchieveInfo readAchieveInfo(final Parcel parcel) {
        final NdAppAchieveInfo ndAppAchieveInfo = new NdAppAchieveInfo();
        NdAppAchieveInfo.a(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.b(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.c(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.a(ndAppAchieveInfo, parcel.readInt() != 0);
        NdAppAchieveInfo.d(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.e(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.f(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.g(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.h(ndAppAchieveInfo, parcel.readString());
        return ndAppAchieveInfo;
    }
    
    public NdAppAchieveInfo[] createArray(final int n) {
        return null;
    }
}
