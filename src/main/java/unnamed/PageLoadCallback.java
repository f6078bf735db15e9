/*
 * Callback for load-more requests of a PagedListPage. onStart shows the footer progress bar and
 * removes the scroll listener so no second load starts while one runs. onResponse hides the bar;
 * if the reply holds a non-empty page it appends the rows and installs a fresh
 * PagedScrollListener, otherwise scrolling stays detached and no further pages are requested.
 */
package unnamed;

import android.view.View;

final class PageLoadCallback implements ResponseCallback
{
    private PagedScrollListener listener;

    PageLoadCallback(PagedScrollListener listener)
    {
	super();
	this.listener = listener;
    }

    @Override
    public final void onStart()
    {
	listener.page.progressBar.setVisibility(View.VISIBLE);
	listener.page.listView.setOnScrollListener(null);
    }

    @Override
    public final void onResponse(BaseResponse response)
    {
	listener.page.progressBar.setVisibility(View.GONE);
	if (response != null && response.retCode == 0)
	{
	    // extractItems is called up to three times on the same response; the branch requires a
	    // non-null, non-empty list.
	    if (listener.page.extractItems(response) != null
		&& listener.page.extractItems(response).size() > 0)
	    {
		listener.page.adapter
		    .addItems(listener.page.extractItems(response));
		listener.page.adapter.notifyDataSetChanged();
		listener.page.listView
		    .setOnScrollListener(new PagedScrollListener(
			listener.page));
	    }
	    else
	    {
		listener.page.listView.setOnScrollListener(null);
	    }
	}
	else
	{
	    listener.page.listView.setOnScrollListener(null);
	}
    }
}
