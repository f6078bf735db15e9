/*
 * Picks a velocity helper once, at class load, based on whether the API level is 11 or above. Each
 * getVelocity call is forwarded to that helper's getXVelocity with the tracker and pointer id.
 */
package unnamed;

import android.os.Build;
import android.view.VelocityTracker;

public class VelocityCompat {

	static VelocityTrackerProvider impl;

	static {
		if (Build.VERSION.SDK_INT >= 11) {
			impl = new VelocityTrackerHelper();
		} else {
			impl = new VelocityXProvider();
		}
	}

	public static float getVelocity(VelocityTracker vt, int id) {
		return impl.getXVelocity(vt, id);
	}

}
