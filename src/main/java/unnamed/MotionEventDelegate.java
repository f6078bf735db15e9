/*
 * Stateless PointerAccessor that forwards pointer index, id and coordinate lookups to the matching
 * static MotionEventHelper methods, passing the event and the index or id unchanged.
 * findPointerIndex maps a pointer id to an index, and getPointerId maps an index back to an id.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * PointerAccessor的实现
 */
class MotionEventDelegate implements PointerAccessor {
	@Override
	public int findPointerIndex (MotionEvent event, int pointerId) {
		return MotionEventHelper.pointerIndexOf(event, pointerId);
	}
	@Override
	public int getPointerId (MotionEvent event, int pointerIndex) {
		return MotionEventHelper.pointerIdAt(event, pointerIndex);
	}
	@Override
	public float getX (MotionEvent event, int pointerIndex) {
		return MotionEventHelper.pointerXAt(event, pointerIndex);
	}
	@Override
	public float getY (MotionEvent event, int pointerIndex) {
		return MotionEventHelper.pointerYAt(event, pointerIndex);
	}
}
