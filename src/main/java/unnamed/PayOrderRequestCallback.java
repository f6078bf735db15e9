/*
 * After a pay check response, looks up order info for the activity's total price and the channel
 * type. From it, it builds an order name and description, then opens a PayOrderTask2 confirmation,
 * passing the code and flag through unchanged.
 */
package unnamed;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayOrderRequestCallback extends ActivityProgressTask {
	final PayTypeDispatcher host;
	private final PayChannelInfo channel;
	private final int code;
	private final boolean enabled;

	PayOrderRequestCallback(PayTypeDispatcher host,Activity activity,
			String title, PayChannelInfo channelInfo,int code, boolean enabled) {
		super(activity, title);
		this.host = host;
		this.channel = channelInfo;
		this.code = code;
		this.enabled = enabled;
	}

	@Override
	public void onResponse(BaseResponse response) {
		super.onResponse(response);
		
		String payTransId = ((PayCheckResponse)response).payTransId;

		OrderInfo info = PayConfig.getInstance(this.host.owner.activity)
				.findHuaJianInfo(PayActivity.getTotalPrice(host.owner.activity), channel.getType());
		// With no matching order info nothing more happens; only the base response handling has
		// run.
		if(info == null)
			return;
		
		// The name joins three parts with '#'. For example, order "A1", title "Gold" and trans id
		// "T9" give "A1#Gold#T9".
		String name = info.orderId + "#" + info.title;
		name += "#" + payTransId;
		// String.valueOf turns a null descHead into the text "null" instead of throwing, and
		// descTail is appended after it.
		String desc = String.valueOf(PayActivity.getPayParams(this.host.owner.activity).descHead)
				+ PayActivity.getPayParams(this.host.owner.activity).descTail;
		new PayOrderTask2(this, this.host.owner.activity, info, name, desc, this.code,this.enabled).showConfirmDialog();
	}
	
}
