/*
 * Paged list of consumption history records. loadFirstPage shows a non-cancelable network-error
 * dialog when the device is offline; otherwise it asks for the first ten records with
 * HistoryQueryCallback, which stores the reply's subHisList and builds the view. Scrolling to the
 * end goes through PagedScrollListener, which raises pageIndex and calls loadMore to fetch the
 * next slice with the shared loadMoreCallback. setupListView shows an empty-state message when no
 * records exist and wires the back button to CloseClickListener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 消费记录页面
 */
public abstract class ConsumeHistoryPage extends PagedListPage
{
    /**
     * index is a record offset, since PagedScrollListener adds pageSize to it: the first request
     * is index 0 with size 10, the second is index 10 with size 10.
     */
    private static HistoryQuery createQuery(int index,
	int size)
    {
	HistoryQuery query = new HistoryQuery();
	query.index = index;
	query.size = size;
	return query;
    }

    @Override
    protected final List extractItems(BaseResponse response)
    {
	// The cast relies on every reply this page receives being a HistoryResponse.
	return ((HistoryResponse) response).subHisList;
    }

    @Override
    protected final void setupListView()
    {
	// The scroll listener is attached in both branches below, including when the list is hidden.
	listView.setOnScrollListener(new PagedScrollListener(this));
	if (items == null || items.size() == 0)
	{
	    listView.setVisibility(View.GONE);
	    String messageString = ResourceUtil
		.getString("selrovan_pay_no_consume_history");
	    emptyView.setText(messageString);
	    emptyView.setVisibility(View.VISIBLE);
	}
	else
	{
	    // A white drawable with alpha 0 is fully transparent, so pressed rows show no highlight.
	    ColorDrawable colorDrawable = new ColorDrawable(
		Color.rgb(255, 255, 255));
	    colorDrawable.setAlpha(0);
	    listView.setSelector(colorDrawable);
	}
	backButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected final PayListAdapter createAdapter()
    {
	return new ConsumeHistoryAdapter(activity);
    }

    @Override
    public final void loadFirstPage()
    {
	if (!DeviceUtil.isNetworkAvailable(activity))
	{
	    // The dialog's only button uses DialogDismissListener2, which does nothing, so the button
	    // simply closes the dialog and no query is sent.
	    AlertDialog.Builder builder = new AlertDialog.Builder(
		activity);
	    String title = ResourceUtil.getString("selrovan_pay_client_title");
	    int icon = ResourceUtil.getDrawableId("selrovan_pay_title_icon");
	    String message = ResourceUtil.getString("selrovan_pay_network_unconnent");
	    String okText = ResourceUtil.getString("selrovan_pay_btn_sure");
	    Dialog dlg = builder.setTitle(title).setIcon(icon)
		.setMessage(message).setCancelable(false)
		.setNegativeButton(okText, new DialogDismissListener2(this))
		.create();
	    dlg.show();
	}
	else
	{
	    String message = ResourceUtil
		.getString("selrovan_pay_quering_consume_history");
	    queryTask = new HistoryQueryCallback(this, activity, message);
	    // Offset 0 and size 10 match the defaults of pageIndex and pageSize in PagedListPage.
	    PayManager.getInstance().queryConsumeHistory(activity,
		(HistoryQuery) createQuery(0, 10), queryTask);
	}
    }

    @Override
    public final void loadMore()
    {
	// When reached through scrolling, PagedScrollListener has already created loadMoreCallback and
	// advanced pageIndex before this call.
	PayManager.getInstance().queryConsumeHistory(activity,
	    (HistoryQuery) createQuery(pageIndex, pageSize), loadMoreCallback);
    }

    /**
     * 页面关闭
     */
    public abstract void onClose();

    /**
     * 数据加载完毕
     */
    public abstract void onDataLoaded();

    /**
     * 构造函数
     * 
     * @param activity
     *            所在Activity
     * @param container
     *            页面容器
     */
    public ConsumeHistoryPage(Activity activity, ViewGroup container)
    {
	super(activity, container);
    }
}
