package unnamed;

import android.view.VelocityTracker;

/** Reads one pointer's horizontal velocity from a tracker (VelocityCompat picks the implementation). */
interface VelocityTrackerProvider {
	float getXVelocity(VelocityTracker tracker, int pointerId);
}
