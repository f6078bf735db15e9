package unnamed;

import android.os.Parcel;

/** Makes the objects of a Parcelable type: from a Parcel with a class loader, and arrays of them. */
public interface ParcelState {
    Object createFromParcel(Parcel source, ClassLoader loader);

    Object[] newArray(int size);
}
