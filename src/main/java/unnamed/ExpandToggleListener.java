/*
 * Toggles a detail section of PayActivity open and closed, using the activity's charge-started
 * flag as the open state. Closing clears the flag, hides both views and shows the down arrow;
 * opening records statistics event 10, sets the flag, shows both views and shows the up arrow.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * 点击切换详情显示
 */
public final class ExpandToggleListener implements View.OnClickListener {
	private PayActivity payActivity;
	private final View detailView;
	private final View extraView;
	private final ImageView arrowView;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            当前活动
	 */
	public ExpandToggleListener(PayActivity activity, View detailView, View extraView, ImageView arrowView) {
		payActivity = activity;
		this.detailView = detailView;
		this.extraView = extraView;
		this.arrowView = arrowView;
	}

	@Override
	public final void onClick(View v) {
		// The flag lives on the activity, so any other code that changes it also changes which
		// branch the next click takes.
		if (PayActivity.isChargeStarted(payActivity)) {
			PayActivity.setChargeStarted(payActivity, false);
			detailView.setVisibility(View.GONE);
			extraView.setVisibility(View.GONE);
			arrowView.setImageResource(ResourceUtil.getIdentifier(payActivity, "drawable", "selrovan_pay_arrow_down"));
		} else {
			Statistics.getInstance(payActivity).countEvent(10, "");
			PayActivity.setChargeStarted(payActivity, true);
			detailView.setVisibility(View.VISIBLE);
			extraView.setVisibility(View.VISIBLE);
			arrowView.setImageResource(ResourceUtil.getIdentifier(payActivity, "drawable", "selrovan_pay_arrow_up"));
		}
	}

}
