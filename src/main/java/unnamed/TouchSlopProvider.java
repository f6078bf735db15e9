/*
 * Returns the touch slop from the ViewConfiguration, already scaled for screen density.
 */
package unnamed;

import android.view.ViewConfiguration;

class TouchSlopProvider implements TouchSlopApi {

    @Override
    public int getTouchSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledTouchSlop();
    }
}
