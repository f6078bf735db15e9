/*
 * CardPayPanel used by PayTypeDispatcher that carries a boolean and passes it to the activity's
 * onPayCompleted from onCreate. buildInputView disables exit and switches from the first main view
 * to the second; onNoCards reverses this, enabling exit and showing the first view again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * 标记的卡支付面板
 */
final class FlaggedCardPanel extends CardPayPanel
{
    private PayTypeDispatcher owner;
    private final boolean flag;

    /**
     * 构造函数
     * 
     * @param activity
     *            当前活动
     * @param container
     *            视图容器
     * @param request
     *            卡列表请求
     */
    FlaggedCardPanel(PayTypeDispatcher owner, PayActivity activity,
	ViewGroup container, ChargeRequest request, boolean flag)
    {
	super(activity, container, request);
	this.owner = owner;
	this.flag = flag;
    }

    @Override
    public final void onCreate()
    {
	// The activity is reached through owner.owner, the dispatcher's own owner, which must be set
	// before this runs.
	owner.owner.activity.onPayCompleted(flag);
    }

    @Override
    public final void buildInputView()
    {
	PayActivity.setExitEnabled(owner.owner.activity, false);
	PayActivity.getMainView1(owner.owner.activity).setVisibility(View.GONE);
	PayActivity.getMainView2(owner.owner.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onNoCards()
    {
	PayActivity.setExitEnabled(owner.owner.activity, true);
	PayActivity.getMainView1(owner.owner.activity).setVisibility(View.VISIBLE);
	PayActivity.getMainView2(owner.owner.activity).setVisibility(View.GONE);
	}
}
