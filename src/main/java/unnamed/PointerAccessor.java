/*
 * Abstracts MotionEvent pointer lookups: the pointer ID at an index, the index of a given ID, and
 * the X and Y of a pointer.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * MotionEvent 简单的封装
 */
interface PointerAccessor {
	int getPointerId(MotionEvent event, int pointerIndex);

	int findPointerIndex(MotionEvent event, int pointerId);

	float getX(MotionEvent event, int pointerIndex);

	float getY(MotionEvent event, int pointerIndex);
}
