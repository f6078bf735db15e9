package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** From API 13 on: a creator that hands the Parcel's class loader on to the ParcelState. */
class ParcelHelper {
    static Parcelable.Creator create(final ParcelState ps) {
        return new Parcelable.ClassLoaderCreator() {
            @Override
            public Object createFromParcel(Parcel source, ClassLoader loader) {
                return ps.createFromParcel(source, loader);
            }

            @Override
            public Object createFromParcel(Parcel source) {
                return ps.createFromParcel(source, null);
            }

            @Override
            public Object[] newArray(int size) {
                return ps.newArray(size);
            }
        };
    }
}
