/*
 * Item-click listener DataListPage installs on a non-empty list, so row taps reach this handler
 * and nothing happens.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickNoopListener implements
    android.widget.AdapterView.OnItemClickListener
{
    private DataListPage owner;

    ItemClickNoopListener(DataListPage page)
    {
	super();
	this.owner = page;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int arg2,
	long arg3)
    {
	// NoOp
    }
}
