/*
 * Static pass-throughs to MotionEvent's multi-pointer accessors. Index arguments are pointer
 * indices, not pointer ids, and pointerIndexOf returns -1 for an absent id.
 */
package unnamed;

import android.view.MotionEvent;

class MotionEventHelper {
	public static int pointerIndexOf(MotionEvent event, int pointerId) {
		return event.findPointerIndex(pointerId);
	}

	public static int pointerIdAt(MotionEvent event, int index) {
		return event.getPointerId(index);
	}

	public static float pointerXAt(MotionEvent event, int index) {
		return event.getX(index);
	}

	public static float pointerYAt(MotionEvent event, int index) {
		return event.getY(index);
	}
}
