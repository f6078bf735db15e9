/*
 * Toggles the service-contact panel of PayActivity. When the panel is hidden, a click records
 * event 12 and shows each of the phone, email and time that the order info holds. The panel opens
 * only if at least one of them is present, and then message 4 is sent to the poll handler five
 * seconds later. When the panel is visible, a click hides it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * 点击显示详情
 */
public final class PayInfoToggleListener implements View.OnClickListener {
	private PayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            控件所在的Activity
	 */
	public PayInfoToggleListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (PayActivity.getCpInfoView(activity).getVisibility() == View.GONE) {
			Statistics.getInstance(activity).countEvent(12, "");
			// Starts true and is set false for each value found, so false below means at least one
			// contact field is present and the panel opens; with all three empty the click does
			// nothing visible.
			boolean hasContent = true;
			String cpPhone = PayActivity.fetchOrderInfo(activity).cpServiceNo;
			String cpEmail = PayActivity.fetchOrderInfo(activity).cpServiceEmail;
			String cpTime = PayActivity.fetchOrderInfo(activity).cpServiceTime;
			if (!TextUtils.isEmpty(cpPhone)) {
				hasContent = false;
				PayActivity.getCpPhoneView(activity).setVisibility(View.VISIBLE);
				PayActivity.getCpPhoneText(activity).setText(cpPhone);
			}
			if (!TextUtils.isEmpty(cpEmail)) {
				hasContent = false;
				PayActivity.getCpEmailView(activity).setVisibility(View.VISIBLE);
				PayActivity.getCpEmailText(activity).setText(cpEmail);
			}
			if (!TextUtils.isEmpty(cpTime)) {
				hasContent = false;
				PayActivity.getCpTimeView(activity).setVisibility(View.VISIBLE);
				PayActivity.getCpTimeText(activity).setText(cpTime);
			}
			if (!hasContent) {
				PayActivity.getCpInfoView(activity).setVisibility(View.VISIBLE);
				// The delay is in milliseconds, so 5000 is five seconds.
				PayActivity.getPollHandler(activity).sendEmptyMessageDelayed(4, 5000);
			}
		} else {
			PayActivity.getCpInfoView(activity).setVisibility(View.GONE);
		}
	}

}
