package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

/**
 * A platform page that lists items page by page: the blank row (with the page's empty text and
 * background) shows when there are none, the footer row under the list marks it full or not;
 * each page's request asks for its page at the list's page size.
 */
public abstract class PagedListContent extends NdFrameInnerContent implements ListItemBinder {
    private final int emptyText;
    private final int blankBackground;
    protected final PagedListAdapter pageState = new PagedListAdapter();
    protected ListView list;

    protected PagedListContent(Context context, int emptyText, int blankBackground) {
        super(context);
        this.emptyText = emptyText;
        this.blankBackground = blankBackground;
    }

    /** The page's view: the list alone (a page with more above it makes its own). */
    @Override
    protected View createContentView(LayoutInflater inflater) {
        list = (ListView) inflater.inflate(LayoutRes.list_view, null, false);
        return list;
    }

    /** The request's pagination for the list's page (counted from 0) at the list's page size. */
    protected NdPagination pagination(int pageIndex) {
        NdPagination pagination = new NdPagination();
        pagination.setPageNumber(pageIndex + 1);
        pagination.setPageSize(pageState.getPageSize());
        return pagination;
    }

    @Override
    public View createItemView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.list_blank_view, null);
    }

    @Override
    public void bindPosition(View view, int position) {
        ((NdListBlankView) view).setMessage(emptyText);
    }

    @Override
    public void recycleView(View view) {
        ((NdListBlankView) view).setBlankBackground(blankBackground);
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.list_view_footer, null);
    }

    @Override
    public void setItemLayout(View view, int position, int count, boolean full) {
        ((NdListViewFooter) view).setFull(full);
    }
}
