/*
 * Rebuilds an NdUserInfo from a Parcel through Android's Parcelable.Creator. readUserInfo reads
 * the fields in a fixed order: an int point, then strings, with the sex read as a Serializable
 * between province and city. Parcel reads by position, so the writer must use exactly this order
 * and these types, or every later field gets the wrong value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

public class NdUserInfoCreator implements Parcelable.Creator {
  public NdUserInfo readUserInfo(Parcel source) {
    NdUserInfo userInfo = new NdUserInfo();
    NdUserInfo.setPointOf(userInfo, source.readInt());
    NdUserInfo.setUinOf(userInfo, source.readString());
    NdUserInfo.setCheckSumOf(userInfo, source.readString());
    NdUserInfo.setTrueNameOf(userInfo, source.readString());
    NdUserInfo.setBirthdayOf(userInfo, source.readString());
    NdUserInfo.setProvinceOf(userInfo, source.readString());
    NdUserInfo.setSexOf(userInfo, (NdSex)source.readSerializable());
    NdUserInfo.setCityOf(userInfo, source.readString());
    NdUserInfo.setSignatureOf(userInfo, source.readString());
    NdUserInfo.setEmotionOf(userInfo, source.readString());
    NdUserInfo.setMemoOf(userInfo, source.readString());
    NdUserInfo.setPhoneOf(userInfo, source.readString());
    NdUserInfo.setNickNameOf(userInfo, source.readString());
    return userInfo;
  }

  public NdUserInfo[] newUserInfoArray(int size) {
    return null;
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    // The Parcelable.Creator entry point; it delegates to the typed reader.
    return readUserInfo(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return newUserInfoArray(i);
  }
}
