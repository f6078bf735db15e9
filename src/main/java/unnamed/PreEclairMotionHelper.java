/*
 * PointerAccessor for events carrying a single pointer. Only index 0 is recognized: it maps to
 * pointer id 0 and to the event's own getX and getY.
 */
package unnamed;

import android.view.MotionEvent;

class PreEclairMotionHelper implements PointerAccessor {
    @Override
    public int findPointerIndex(final MotionEvent ev, final int pointerIndex) {
        // Any other index returns -1 rather than throwing, unlike the three getters below.
        if (pointerIndex == 0) {
            return 0;
        }
        return -1;
    }

    @Override
    public int getPointerId(final MotionEvent ev, final int pointerIndex) {
        if (pointerIndex == 0) {
            return 0;
        }
        // Every index other than 0 is rejected, so callers must not loop over extra pointers.
        throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
    }

    @Override
    public float getX(final MotionEvent ev, final int pointerIndex) {
        if (pointerIndex == 0) {
            return ev.getX();
        }
        throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
    }

    @Override
    public float getY(final MotionEvent ev, final int pointerIndex) {
        if (pointerIndex == 0) {
            return ev.getY();
        }
        throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
    }
}
