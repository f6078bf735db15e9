/*
 * Holds the label TextView found once per row view, kept in the view's tag by ItemAdapter.
 */
package unnamed;

import android.widget.TextView;

class ViewHolder2 {
    public TextView label;

}
