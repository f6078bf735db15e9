/*
 * Static helper that returns a VelocityTracker's horizontal velocity for one pointer id.
 */
package unnamed;

import android.view.VelocityTracker;

class VelocityCompat2 {

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

}
