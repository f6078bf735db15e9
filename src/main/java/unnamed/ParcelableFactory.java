package unnamed;

import android.os.Build;
import android.os.Parcelable;

public class ParcelableFactory
{
	public static Parcelable.Creator createCreator(ParcelState ps) {
		// The return value of ParcelHelper.create is discarded. The adapter is returned on every
		// level.
		if(Build.VERSION.SDK_INT>=13) {
			ParcelHelper.create(ps);
		}
		return new ParcelCreatorAdapter(ps);
	}
}
