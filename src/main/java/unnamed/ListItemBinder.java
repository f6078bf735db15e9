/*
 * Contract for building and filling list rows: it creates item, empty and loading views, links
 * views to ViewHolder objects, binds data into holders, and reports position, layout, selection
 * and recycling events.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public interface ListItemBinder {
    void bindPosition(View view, int position);

    void setItemLayout(View view, int position, int count, boolean flag);

    void bindHolder(ViewHolder holder);

    void bindHolderData(ViewHolder holder, Object data);

    void bindDataToHolder(Object data, ViewHolder holder);

    View createItemView(LayoutInflater inflater);

    ViewHolder getHolder(View view);

    void onSelectionChanged(int position);

    View createEmptyView(LayoutInflater inflater);

    void recycleView(View view);

    View createLoadingView(LayoutInflater inflater);
}
