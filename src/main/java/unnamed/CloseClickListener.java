/*
 * Close-button handler for ConsumeHistoryPage: a click runs the page's onClose hook, then removes
 * every view from the page's container.
 */
package unnamed;

import android.view.View;

/**
 * 关闭按钮点击事件监听器
 */
final class CloseClickListener implements View.OnClickListener
{
    private ConsumeHistoryPage page;

    /**
     * 构造函数
     */
    CloseClickListener(ConsumeHistoryPage page)
    {
	super();
	this.page = page;
    }

    @Override
    public final void onClick(View v)
    {
	page.onClose();
	page.container.removeAllViews();
    }
}
