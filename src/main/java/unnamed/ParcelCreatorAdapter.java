/*
 * Adapts a ParcelState to Android's Parcelable.Creator by forwarding both calls. createFromParcel
 * always passes null as the second argument.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelCreatorAdapter implements Parcelable.Creator {
    final ParcelState target;

    public ParcelCreatorAdapter(ParcelState parcelState) {
        this.target = parcelState;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.target.createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        return this.target.newArray(size);
    }
}
