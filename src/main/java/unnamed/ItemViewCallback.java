/*
 * Callback that sets an item view's checked look and receives updated position and value slots.
 */
package unnamed;

import android.view.View;

public interface ItemViewCallback {
    void setViewChecked(View view, boolean checked);

    void onSlotsUpdated(Slot[] slots);
}
