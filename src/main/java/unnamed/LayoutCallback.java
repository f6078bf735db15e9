/*
 * Supplies item sizes by position and is told when each child view is laid out.
 */
package unnamed;

import android.view.View;

public interface LayoutCallback {
  int getItemSize(int position);
  void onItemLaidOut(View child, int position, int count);
}
