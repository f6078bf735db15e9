/*
 * Returns the tracker's X velocity; the poi argument is not used.
 */
package unnamed;

import android.view.VelocityTracker;

class VelocityXProvider implements VelocityTrackerProvider {

	@Override
	public float getXVelocity(VelocityTracker t, int poi) {
		return t.getXVelocity();
	}

}
