/*
 * Rebuilds an NdUserRankInfo from a Parcel by reading seven strings in order: uin, nick name,
 * checksum, rank, value, subtitle and extra. The writer must keep this order, since Parcel reads
 * by position; rank and value also arrive as strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdUserRankInfo;

public class NdUserRankInfoCreator implements Parcelable.Creator {
  public NdUserRankInfo readUserRankInfo(Parcel in) {
    NdUserRankInfo rank = new NdUserRankInfo();
    NdUserRankInfo.setUin(rank, in.readString());
    NdUserRankInfo.setNickName(rank, in.readString());
    NdUserRankInfo.setCheckSum(rank, in.readString());
    NdUserRankInfo.setRank(rank, in.readString());
    NdUserRankInfo.setValue(rank, in.readString());
    NdUserRankInfo.setSubtitle(rank, in.readString());
    NdUserRankInfo.setExtra(rank, in.readString());
    return rank;
  }

  public NdUserRankInfo[] newUserRankInfoArray(int size) {
    return null;
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readUserRankInfo(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return newUserRankInfoArray(i);
  }
}
