/*
 * Rebuilds an NdVirtualCurrency from a Parcel. readVirtualCurrency reads a string, an int, a
 * string and a Serializable currency type, in that order, and passes each one to a static setter
 * on NdVirtualCurrency. The writer must keep this order and these types.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdVirtualCurrency;

public class NdVirtualCurrencyCreator implements Parcelable.Creator {
  public NdVirtualCurrency readVirtualCurrency(Parcel in) {
    NdVirtualCurrency virtualCurrency = new NdVirtualCurrency();
    NdVirtualCurrency.a(virtualCurrency, in.readString());
    NdVirtualCurrency.a(virtualCurrency, in.readInt());
    NdVirtualCurrency.b(virtualCurrency, in.readString());
    NdVirtualCurrency.a(virtualCurrency, (NdVirtualCurrency.NdVirtualCurrencyType)in.readSerializable());
    return virtualCurrency;
  }

  public NdVirtualCurrency[] newVirtualCurrencyArray(int size) {
    return null;
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readVirtualCurrency(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return newVirtualCurrencyArray(i);
  }
}
