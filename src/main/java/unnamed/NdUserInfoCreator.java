package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

public class NdUserInfoCreator implements Parcelable.Creator {
  /**
   * Parcel has no field names, so the reads must follow the writer's order exactly. Moving one
   * read shifts every later field.
   */
  public NdUserInfo readUserInfo(Parcel source) {
    NdUserInfo userInfo = new NdUserInfo();
    NdUserInfo.a(userInfo, source.readInt());
    NdUserInfo.a(userInfo, source.readString());
    NdUserInfo.b(userInfo, source.readString());
    NdUserInfo.c(userInfo, source.readString());
    NdUserInfo.d(userInfo, source.readString());
    NdUserInfo.e(userInfo, source.readString());
    // The serialized value is cast, so a parcel holding another type throws ClassCastException.
    NdUserInfo.a(userInfo, (NdSex)source.readSerializable());
    NdUserInfo.f(userInfo, source.readString());
    NdUserInfo.g(userInfo, source.readString());
    NdUserInfo.h(userInfo, source.readString());
    NdUserInfo.i(userInfo, source.readString());
    NdUserInfo.j(userInfo, source.readString());
    NdUserInfo.k(userInfo, source.readString());
    return userInfo;
  }

  public NdUserInfo[] newUserInfoArray(int size) {
    return null;
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readUserInfo(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return newUserInfoArray(i);
  }
}
