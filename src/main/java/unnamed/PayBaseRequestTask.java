/*
 * Passes the activity, order id, two strings and type unchanged to UnionPayRequest, and keeps the
 * dispatcher that created it.
 */
package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayBaseRequestTask extends UnionPayRequest {

	private PayTypeDispatcher host;

	PayBaseRequestTask(PayTypeDispatcher host,PayActivity activity, String orderId, String str1,
			String str2, int type) {
		super(activity, orderId, str1, str2, type);
		this.host = host;
	}

}
