/*
 * Rebuilds an achievement entry from a Parcel for Android's Parcelable machinery: createFromParcel
 * hands the parcel to readAchieveInfo, which fills a fresh entry field by field. The read order is
 * the wire format, so it must match whatever wrote the parcel.
 */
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
     * Reads three strings, then an int turned into a boolean (any nonzero value counts as
     * achieved, so 1 and -1 both give true), then five more strings; moving any read shifts every
     * later field.
     */
    public NdAppAchieveInfo readAchieveInfo(final Parcel parcel) {
        final NdAppAchieveInfo ndAppAchieveInfo = new NdAppAchieveInfo();
        NdAppAchieveInfo.setAchieveId(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.setName(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.setDescription(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.setAchieved(ndAppAchieveInfo, parcel.readInt() != 0);
        NdAppAchieveInfo.setInfo(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.setIconChecksum(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.setTime(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.setScore(ndAppAchieveInfo, parcel.readString());
        NdAppAchieveInfo.setExtra(ndAppAchieveInfo, parcel.readString());
        return ndAppAchieveInfo;
    }
    
    public NdAppAchieveInfo[] createArray(final int n) {
        return null;
    }
}
