/*
 * Gives the horizontal velocity for one pointer by delegating to VelocityCompat2, as
 * VelocityTrackerProvider requires.
 */
package unnamed;

import android.view.VelocityTracker;

/**
 * 用于获取手指滑动速度的辅助类
 * 
 * @see android.view.VelocityTracker
 */
class VelocityTrackerHelper implements VelocityTrackerProvider {
	@Override
	public float getXVelocity(VelocityTracker VelocityTracker, int pointerId) {
		return VelocityCompat2.getXVelocity(VelocityTracker, pointerId);
	}
}
