/*
 * PaymentDialog, built with false as its third argument, whose onPaySuccess calls onPayCompleted
 * with its stored flag on the activity reached through the dispatcher's owner.
 */
package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * 标记的支付对话框
 */
final class FlaggedPaymentDialog extends PaymentDialog
{
    private PayTypeDispatcher owner;
    private final boolean flag;

    /**
     * 构造函数
     */
    FlaggedPaymentDialog(PayTypeDispatcher owner, PayActivity activity,
	ExtPayInfo paymentTask, boolean flag)
    {
	super(activity, paymentTask, false);
	this.owner = owner;
	this.flag = flag;
    }

    @Override
    public final void onPaySuccess()
    {
	owner.owner.activity.onPayCompleted(flag);
    }
}
