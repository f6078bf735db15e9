/*
 * Rebuilds an NdVirtualPayResult from a Parcel by reading an int, a string, an int and a string,
 * in that order, and passing each one to a static setter. The writer must match this sequence.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdVirtualPayResult;

public class NdVirtualPayResultCreator implements Parcelable.Creator {
  public NdVirtualPayResult readVirtualPayResult(Parcel source) {
    NdVirtualPayResult virtualPayResult = new NdVirtualPayResult();
    // The first int is read as a boolean: any non-zero value gives true and 0 gives false.
    NdVirtualPayResult.a(virtualPayResult, source.readInt() != 0);
    NdVirtualPayResult.a(virtualPayResult, source.readString());
    NdVirtualPayResult.a(virtualPayResult, source.readInt());
    NdVirtualPayResult.b(virtualPayResult, source.readString());
    return virtualPayResult;
  }

  public NdVirtualPayResult[] newVirtualPayResultArray(int size) {
    return null;
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readVirtualPayResult(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return newVirtualPayResultArray(i);
  }
}
