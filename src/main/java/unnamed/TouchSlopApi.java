package unnamed;

import android.view.ViewConfiguration;

/** Gives the touch slop, in pixels, of a view configuration. */
interface TouchSlopApi {
	int getTouchSlop(ViewConfiguration viewConfiguration);
}
