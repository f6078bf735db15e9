/*
 * ListPage with paging state: pageIndex is the record offset of the next request and pageSize its
 * length, starting at 0 and 10. PagedScrollListener advances pageIndex and creates
 * loadMoreCallback on first use; queryTask holds the first-page callback a subclass sets.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 分页列表页面
 */
public abstract class PagedListPage extends ListPage
{
    protected int pageIndex;
    protected int pageSize;
    protected ResponseCallback loadMoreCallback;
    protected ActivityProgressTask queryTask;

    /**
     * 构造函数
     * 
     * @param activity
     *            所在Activity
     * @param container
     *            页面容器
     */
    public PagedListPage(Activity activity, ViewGroup container)
    {
	super(activity, container);
	this.pageIndex = 0;
	this.pageSize = 10;
	this.queryTask = null;
	this.loadMoreCallback = null;
    }

    /**
     * 加载第一页
     */
    public abstract void loadFirstPage();

    /**
     * 加载更多
     */
    public abstract void loadMore();

    @Override
    protected void setupListView()
    {
	listView.setOnScrollListener(new PagedScrollListener(this));
    }

    @Override
    protected PayListAdapter createAdapter()
    {
	return new SimpleListAdapter(activity);
    }
}
