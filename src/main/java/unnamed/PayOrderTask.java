/*
 * Handles the create-charge reply: after closing the progress dialog, and only on retCode 0, it
 * stores the charge id in PayStatusView.chargeId. Type 1 shows a PayResultCallback with a PayInfo,
 * type 2 calls requestInit on a DialogCallback with a PayRequest, and type 3 marks the activity
 * busy and starts a ServiceRequestTask. Other types do nothing further. The reply is cast to
 * ChargeResponse, so a successful reply of another class throws there.
 */
package unnamed;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayOrderTask extends ActivityProgressTask {

	final PayHolder host;
	private final int payType;

	PayOrderTask(PayHolder holder, Activity activity, String s, int type) {
		super(activity, s);
		this.host = holder;
		this.payType = type;
	}

	@Override
	public final void onResponse(BaseResponse baseResponse) {
		super.onResponse(baseResponse);
		if (baseResponse.retCode == 0) {
			ChargeResponse charge = ((ChargeResponse) baseResponse);
			PayStatusView.chargeId = charge.chargeTransId;
			PayRequest request;
			if (this.payType == 1) {
				PayInfo info = new PayInfo();
				info.subject = PayResources.getString("selrovan_pay_subjectHint");
				info.body = PayResources.getString("selrovan_pay_bodyHint");
				// The amount is divided by 100 and formatted with two decimals; for example, 1234
				// becomes "12.34".
				info.price = String.format("%2.2f",
						Double.valueOf(host.amount / 100.0D));
				info.orderId = PayStatusView.chargeId;
				String rechargeLog = "ali recharge：extNo=  " + info.orderId
						+ " price= " + info.price;
				new PayResultCallback(this,
						((PayStatusView) this.host.view).activity, info).show();
			} else if (this.payType == 2) {
				request = new PayRequest();
				request.amount = host.amount;
				request.orderId = PayStatusView.chargeId;
				request.productName = new StringBuilder(String
						.valueOf(((PayStatusView) this.host.view).activity.getGameInfo().gameName))
						.append(" ")
						.append(((PayStatusView) this.host.view).activity
								.getGameInfo().gameSuffix).toString();
				new DialogCallback(this,
						((PayStatusView) this.host.view).activity, request).requestInit();
			} else if (this.payType == 3) {
				PayActivity.setBusy(((PayStatusView) this.host.view).activity, true);
				String productName = new StringBuilder(String
						.valueOf(((PayStatusView) this.host.view).activity.getGameInfo().gameName))
						.append(" ")
						.append(((PayStatusView) this.host.view).activity
								.getGameInfo().gameSuffix).toString();
				new ServiceRequestTask(this,
						((PayStatusView) this.host.view).activity, productName,
						charge.chargeTransId, this.host.amount).start();
			}
		}
	}
}
