/*
 * Callbacks through which FriendListAdapter and AdapterFilter inflate rows, create or find view
 * holders, bind items and section headers, and report query changes and clicks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public interface ItemBinder {
	public View inflateItem(LayoutInflater inflater);
	public FriendSectionBinder createHolder(View view);
	public Object findHolder(View view);
	public void bindSectionHeader(Object holder, String sectionName, int position);
	public void bindItem(Object holder, Object item, String key, boolean keyAvailable);
	public void onQueryStateChanged(boolean startQuerying);
	public void onItemClick(FriendSectionBinder binder);
}
