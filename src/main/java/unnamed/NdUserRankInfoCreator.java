package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdUserRankInfo;

public class NdUserRankInfoCreator implements Parcelable.Creator {
  /**
   * Reads seven strings in sequence. The order must mirror the writer, since every read takes the
   * next value in the parcel.
   */
  public NdUserRankInfo readUserRankInfo(Parcel in) {
    NdUserRankInfo rank = new NdUserRankInfo();
    NdUserRankInfo.a(rank, in.readString());
    NdUserRankInfo.b(rank, in.readString());
    NdUserRankInfo.c(rank, in.readString());
    NdUserRankInfo.d(rank, in.readString());
    NdUserRankInfo.e(rank, in.readString());
    NdUserRankInfo.f(rank, in.readString());
    NdUserRankInfo.g(rank, in.readString());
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
