/*
 * List page for a fixed list handed in at construction instead of one loaded in pages: getItems
 * returns that list, so initView fills the ActivityListAdapter with it. show builds the view first
 * and then calls the subclass's loadFirstPage. A null or empty list hides the list and shows a
 * no-activity message; otherwise row taps do nothing and the row selector is transparent. The back
 * button runs loadMore and then clears the container.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 纯数据列表页面
 */
public abstract class DataListPage extends ListPage
{
    /**
     * Kept apart from the inherited items field; getItems returns this list instead, so the
     * adapter shows the list given to the constructor.
     */
    private List items2;

    /**
     * 构造函数
     * 
     * @param activity
     *            所在Activity
     * @param container
     *            页面容器
     * @param items2
     *            列表项
     */
    public DataListPage(Activity activity, ViewGroup container, List items2)
    {
	super(activity, container);
	this.items2 = items2;
    }

    @Override
    protected final void setupListView()
    {
	if (items2 == null || items2.size() == 0)
	{
	    listView.setVisibility(View.GONE);
	    String messageString = ResourceUtil.getString("selrovan_pay_no_activity_info");
	    emptyView.setText(messageString);
	    emptyView.setVisibility(View.VISIBLE);
	}
	else
	{
	    // 禁用点击事件
	    listView.setOnItemClickListener(new ItemClickNoopListener(this));
	    ColorDrawable colorDrawable = new ColorDrawable(
		Color.rgb(255, 255, 255));
	    colorDrawable.setAlpha(0);
	    listView.setSelector(colorDrawable);
	}
	backButton
	    .setOnClickListener(new BackClickListenerDataListPage(this));
    }

    @Override
    protected final List getItems()
    {
	return items2;
    }

    @Override
    protected final PayListAdapter createAdapter()
    {
	return new ActivityListAdapter(activity);
    }

    /**
     * 加载第一页
     */
    public abstract void loadFirstPage();

    /**
     * 加载更多
     */
    public abstract void loadMore();

    /**
     * 显示页面内容
     */
    public final void show()
    {
	// The view is built before loadFirstPage runs, so the subclass's first load sees the list,
	// adapter and empty view already set up.
	initView();
	loadFirstPage();
    }
}
