/*
 * Subclass of LianDongSmsVerifier for PayTypeDispatcher; on success it passes its stored flag to
 * onPayCompleted on the activity reached through the dispatcher's owner.
 */
package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * 标记的联动支付任务
 */
final class FlaggedPaymentTask extends LianDongSmsVerifier
{
    private PayTypeDispatcher owner;
    private final boolean flag;

    /**
     * 构造函数
     */
    FlaggedPaymentTask(PayTypeDispatcher owner, PayActivity activity,
	LianDongPayInfo payInfo, String sessionId, boolean flag)
    {
	super(activity, payInfo, sessionId);
	this.owner = owner;
	this.flag = flag;
    }

    @Override
    public final void onPaySuccess()
    {
	owner.owner.activity.onPayCompleted(flag);
    }
}
