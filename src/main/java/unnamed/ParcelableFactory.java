package unnamed;

import android.os.Build;
import android.os.Parcelable;

public class ParcelableFactory
{
	public static Parcelable.Creator createCreator(ParcelState ps) {
		// On level 13 and higher the creator from ParcelHelper.create is returned; the adapter is
		// returned on lower levels.
		if(Build.VERSION.SDK_INT>=13) {
			return ParcelHelper.create(ps);
		}
		return new ParcelCreatorAdapter(ps);
	}
}
