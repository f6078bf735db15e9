/*
 * Back-button handler for a DataListPage: a click first calls the page's loadMore and then removes
 * every view from the page's container.
 */
package unnamed;

import android.view.View;

/**
 * 返回按钮点击事件监听器
 */
final class BackClickListenerDataListPage implements View.OnClickListener
{
    private DataListPage owner;

    /**
     * 构造函数
     */
    BackClickListenerDataListPage(DataListPage owner)
    {
	super();
	this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
	owner.loadMore();
	owner.container.removeAllViews();
    }
}
