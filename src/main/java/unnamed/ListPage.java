/*
 * Base of the list pages. initView inflates the list layout, finds its views, lets the subclass
 * configure the list in setupListView, adds a hidden progress bar as a footer and fills a new
 * adapter from getItems. The finished view is not added directly: it is sent to PageMessageHandler
 * as message 0, which adds it to the container when the message is handled. Subclasses override
 * extractItems, getItems, setupListView and createAdapter to change where rows come from and how
 * they look.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * 列表页面基类
 */
public class ListPage
{
    protected Activity activity;
    protected List items;
    protected PayListAdapter adapter;
    protected ListView listView;
    protected View backButton;
    protected TextView emptyView;
    protected ProgressBar progressBar;
    protected ViewGroup container;
    /**
     * Created during construction, so the handler is bound to the looper of the thread that builds
     * the page.
     */
    private Handler handler = new PageMessageHandler(this);

    /**
     * 构造函数
     * 
     * @param activity
     *            所在Activity
     * @param container
     *            页面容器
     */
    public ListPage(Activity activity, ViewGroup container)
    {
	this.activity = activity;
	this.container = container;
    }

    /**
     * 提取列表项
     */
    protected List extractItems(BaseResponse response)
    {
	// The default ignores the response and returns the current items.
	return items;
    }

    /**
     * 设置ListView
     */
    protected void setupListView()
    {
    }

    /**
     * 获取列表项
     */
    protected List getItems()
    {
	return items;
    }

    /**
     * 创建Adapter
     */
    protected PayListAdapter createAdapter()
    {
	return new SimpleListAdapter(activity);
    }

    /**
     * 初始化视图
     */
    protected final void initView()
    {
	Message m = new Message();
	m.what = 0;
	View v = ResourceUtil.inflate(activity, "selrovan_pay_query_list");
	backButton = v.findViewById(ResourceUtil.getIdentifier(activity, "id", "pay_back_btn"));
	listView = (ListView) v.findViewById(ResourceUtil.getIdentifier(activity, "id",
	    "pay_list"));
	emptyView = (TextView) v.findViewById(ResourceUtil.getIdentifier(activity, "id",
	    "pay_list_null"));
	// Runs before the footer and adapter exist, so subclasses can use only the list, empty view
	// and back button here.
	setupListView();
	listView.setCacheColorHint(android.graphics.Color.TRANSPARENT);
	// 列表底部的加载进度条
	progressBar = new ProgressBar(activity);
	progressBar.setProgress(1);
	progressBar.setVisibility(View.GONE);
	progressBar.setIndeterminateDrawable(activity.getResources().getDrawable(
	    ResourceUtil.getIdentifier(activity, "drawable", "selrovan_pay_progressbar")));
	progressBar.setLayoutParams(new ViewGroup.LayoutParams(
	    ViewGroup.LayoutParams.WRAP_CONTENT,
	    ViewGroup.LayoutParams.WRAP_CONTENT));
	LinearLayout footer = new LinearLayout(activity);
	footer.addView(progressBar);
	footer.setGravity(Gravity.CENTER);
	// The footer is added before setAdapter, which older Android versions require.
	listView.addFooterView(footer);
	listView.setDivider(null);
	adapter = createAdapter();
	// getItems is read each time initView runs, so a page that stores new records and calls
	// initView again, as HistoryQueryCallback does, gets a view built from them.
	adapter.setItems(getItems());
	listView.setAdapter(adapter);
	m.obj = v;
	// Sending the view as a message delays adding it to the container until the handler's looper
	// processes the message.
	handler.sendMessage(m);
    }
}
