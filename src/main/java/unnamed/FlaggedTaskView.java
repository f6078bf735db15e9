/*
 * TenPayController subclass whose onSuccess forwards the flag it was built with to onPayCompleted
 * on the activity reached through the dispatcher's owner.
 */
package unnamed;

import android.app.Activity;

/**
 * 标记这计费任务的视图回调
 */
final class FlaggedTaskView extends TenPayController
{
    private PayTypeDispatcher owner;
    private final boolean flag;

    /**
     * 构造函数
     * 
     * @param _context
     *            上下文
     */
    FlaggedTaskView(PayTypeDispatcher owner, Activity _context,
	PayRequest chargeParams, boolean flag)
    {
	super(_context, chargeParams);
	this.owner = owner;
	this.flag = flag;
    }

    @Override
    public final void onSuccess()
    {
	owner.owner.activity.onPayCompleted(flag);
    }
}
