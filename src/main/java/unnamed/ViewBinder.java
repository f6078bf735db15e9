/*
 * Contract for creating a view and filling it from data at a position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public interface ViewBinder {
    void bindView(View view, int position, Object data);

    View createView(LayoutInflater inflater);
}
