package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Shows a paged server list in a ListView: the pager (LazyPager) keeps the pages, the page's
 * ListItemBinder asks the server for a page (onSelectionChanged) and makes and binds the rows.
 * Rows show the items loaded; while more remain a footer row shows and asks for the next page;
 * an empty list shows the blank row; a tap on a row hands its item to the binder
 * (bindDataToHolder). A page's answer comes back through deliverPage (also named
 * onPageLoaded, handleResult and notifyResult).
 */
public class ListController extends BaseAdapter implements PageListener {
    private Context context;
    private ListView listView;
    private ListItemBinder binder;
    private LazyPager pager;
    private int requested = -1;
    private boolean failed;

    public void attach(Context context, ListView listView, ListItemBinder binder, LazyPager pager) {
        this.context = context;
        this.listView = listView;
        this.binder = binder;
        this.pager = pager;
        pager.setListener(this);
        listView.setAdapter(this);
        // a tap on a loaded row hands its item and holder to the page
        listView.setOnItemClickListener((parent, row, position, id) -> {
            if (getItemViewType(position) == 0 && row.getTag() instanceof ViewHolder) {
                binder.bindDataToHolder(getItem(position), (ViewHolder) row.getTag());
            }
        });
    }

    /** Forgets the pages and asks for the first one. */
    public void refresh() {
        reset();
        request(0);
    }

    /** Forgets the pages. */
    public void reset() {
        if (pager != null) {
            pager.reset(true);
        }
        requested = -1;
        failed = false;
        notifyDataSetChanged();
    }

    /** Lets go of the list view. */
    public void release() {
        if (listView != null) {
            listView.setAdapter(null);
        }
        listView = null;
    }

    private void request(int pageIndex) {
        if (binder == null || requested == pageIndex) {
            return;
        }
        requested = pageIndex;
        pager.setPagePending(pageIndex);
        binder.onSelectionChanged(pageIndex);
    }

    /** A page's answer: a done page joins the list, a failure stops asking. */
    public void deliverPage(ResultCallback from, int code, Object page) {
        requested = -1;
        if (code == 0 && page != null) {
            failed = false;
            pager.bindItem(1, page);
        } else {
            failed = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onPageLoaded(int pageIndex) {
    }

    @Override
    public void onDataChanged(int loadedCount, boolean sizeChanged) {
        notifyDataSetChanged();
    }

    private boolean more() {
        return pager != null && !failed && (pager.getTotalCount() < 0 || !pager.isFullyLoaded());
    }

    @Override
    public int getCount() {
        if (pager == null) {
            return 0;
        }
        int loaded = pager.getLoadedItemCount();
        if (loaded == 0 && pager.getTotalCount() == 0) {
            return 1;
        }
        return loaded + (more() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return pager == null ? null : pager.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (pager.getLoadedItemCount() == 0 && pager.getTotalCount() == 0) {
            return 2;
        }
        return position < pager.getLoadedItemCount() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (getItemViewType(position)) {
            case 0: {
                View row = convertView;
                ViewHolder holder;
                if (row == null) {
                    row = binder.createLoadingView(inflater);
                    holder = binder.getHolder(row);
                    row.setTag(holder);
                    binder.bindHolder(holder);
                } else {
                    holder = (ViewHolder) row.getTag();
                }
                binder.bindHolderData(holder, getItem(position));
                return row;
            }
            case 1: {
                View footer = convertView != null ? convertView : binder.createEmptyView(inflater);
                binder.setItemLayout(footer, position, pager.getTotalCount(), !more());
                request(pager.getPageOf(position));
                return footer;
            }
            default: {
                View blank = convertView != null ? convertView : binder.createItemView(inflater);
                binder.bindPosition(blank, position);
                binder.recycleView(blank);
                return blank;
            }
        }
    }
}
