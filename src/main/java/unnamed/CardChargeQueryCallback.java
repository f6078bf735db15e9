/*
 * Handles the reply to a card charge query started from PayActivity. It closes its progress dialog
 * and dialog 1004, then branches on the return code: 0 shows a success toast and passes the charge
 * result to the activity, 309 opens dialog 1005, and a null reply or any other code starts a
 * polling view on the activity's second main view.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * 点卡充值查询回调
 */
public final class CardChargeQueryCallback extends ActivityProgressTask {
	final PayActivity payActivity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            当前活动
	 * @param message
	 *            提示信息
	 */
	public CardChargeQueryCallback(PayActivity payActivity, Activity activity, String message) {
		super(activity, message);
		this.payActivity = payActivity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResponse(BaseResponse response) {
		super.dismissDialog();
		payActivity.removeDialog(1004);
		// The cast relies on a reply with return code 0 being a CardChargeResponse.
		if (response != null && response.retCode == 0) {
			CardChargeResponse cardChargeResponse = (CardChargeResponse) response;
			Toast.makeText(payActivity, ResourceUtil.getString("selrovan_pay_card_charge_succ"), Toast.LENGTH_SHORT).show();
			PayActivity.applyChargeSuccess(payActivity, cardChargeResponse.chargeResult);
		} else if (response != null && response.retCode == 309) {
			payActivity.showDialog(1005);
		} else {
			PayActivity.setPollTask(payActivity, new PayLoadingViewCallbackSimple(this, payActivity, PayActivity.getMainView2(payActivity)));
			if (PayActivity.isChargeDone(payActivity)) {
				// The poll view gets the total price only when the activity reports the charge as
				// done; otherwise it shows without one.
				PayActivity.getPollTask(payActivity).setPrice(PayActivity.getTotalPrice(payActivity));
			}
			PayActivity.getPollTask(payActivity).show();
		}
	}

	/**
	 * Overridden to do nothing, so the progress dialog is closed only by the explicit
	 * super.dismissDialog call in onResponse.
	 */
	@Override
	public final void dismissDialog() {
		// NoOp
	}

}
