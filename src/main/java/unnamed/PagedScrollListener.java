/*
 * Scroll listener that requests the next page of a PagedListPage once the last row is in view and
 * scrolling has stopped.
 */
package unnamed;

import android.widget.AbsListView;

public final class PagedScrollListener implements AbsListView.OnScrollListener
{
    final PagedListPage page;
    private int lastVisibleItem;

    public PagedScrollListener(PagedListPage page)
    {
	this.page = page;
	this.lastVisibleItem = 0;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
	int visibleItemCount, int totalItemCount)
    {
	// The footer counts as a row, so with 10 items, a first visible row of 5 and 6 rows visible,
	// the value is 10, the footer's position.
	lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
	// 如果列表已经到底
	if (lastVisibleItem >= page.adapter.getCount()
	    && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
	{
	    // The offset grows by one page each time, from 0 to 10 to 20, before loadMore reads it.
	    page.pageIndex += page.pageSize;
	    // 滚动加载
	    if (page.loadMoreCallback == null)
	    {
		page.loadMoreCallback = new PageLoadCallback(this);
	    }
	    page.loadMore();
	}
    }
}
