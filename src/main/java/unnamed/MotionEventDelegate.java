package unnamed;

import android.view.MotionEvent;

/**
 * PointerAccessor的实现
 */
class MotionEventDelegate implements PointerAccessor {
	@Override
	public int pointerIndexOf (MotionEvent event, int pointerId) {
		return MotionEventHelper.pointerIndexOf(event, pointerId);
	}
	@Override
	public int pointerIdAt (MotionEvent event, int pointerIndex) {
		return MotionEventHelper.pointerIdAt(event, pointerIndex);
	}
	@Override
	public float pointerXAt (MotionEvent event, int pointerIndex) {
		return MotionEventHelper.pointerXAt(event, pointerIndex);
	}
	@Override
	public float pointerYAt (MotionEvent event, int pointerIndex) {
		return MotionEventHelper.pointerYAt(event, pointerIndex);
	}
}
