/*
 * CardPayPage for PayTypeDispatcher that reports success by passing its stored flag to the
 * activity's onPayCompleted. onBeforeShow disables exit and swaps in the second main view;
 * dismissLoading enables exit and shows the first view again, undoing both steps.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * 标记的支付卡片
 */
final class FlaggedPaymentCard extends CardPayPage
{
    private PayTypeDispatcher owner;
    private final boolean flag;

    /**
     * 构造函数
     */
    FlaggedPaymentCard(PayTypeDispatcher owner, PayActivity activity,
	ViewGroup container, PayOrder payInfo, boolean flag)
    {
	super(activity, container, payInfo);
	this.owner = owner;
	this.flag = flag;
    }

    @Override
    public final void onPaySuccess()
    {
	owner.owner.activity.onPayCompleted(flag);
    }

    @Override
    public final void onBeforeShow()
    {
	PayActivity.setExitEnabled(owner.owner.activity, false);
	PayActivity.getMainView1(owner.owner.activity).setVisibility(View.GONE);
	PayActivity.getMainView2(owner.owner.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void dismissLoading()
    {
	PayActivity.setExitEnabled(owner.owner.activity, true);
	PayActivity.getMainView1(owner.owner.activity).setVisibility(View.VISIBLE);
	PayActivity.getMainView2(owner.owner.activity).setVisibility(View.GONE);
    }
}
