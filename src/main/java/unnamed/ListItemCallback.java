/*
 * Declares two callbacks taking an item view: one returns an int, the other a boolean.
 */
package unnamed;

import android.view.View;

interface ListItemCallback {

	int resolveKind(View itemView);

	boolean acceptsClick(View itemView, int kind);

}
