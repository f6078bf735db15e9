/*
 * Receives the first-page history reply for ConsumeHistoryPage: on return code 0 it stores the
 * extracted records in the page, then in every case builds the page view and calls onDataLoaded.
 */
package unnamed;

import android.app.Activity;

final class HistoryQueryCallback extends ActivityProgressTask
{
    private ConsumeHistoryPage page;

    /**
     * 构造函数
     * 
     * @param activity
     *            所在Activity
     * @param message
     *            提示信息
     */
    HistoryQueryCallback(ConsumeHistoryPage page, Activity activity,
	String message)
    {
	super(activity, message);
	this.page = page;
    }

    @Override
    public final void onResponse(BaseResponse response)
    {
	super.onResponse(response);
	if (response.retCode == 0)
	{
	    page.items = page.extractItems(response);
	}
	// On a non-zero code items keeps its earlier value, so a page that had none shows the
	// empty-history message.
	page.initView();
	page.onDataLoaded();
    }
}
