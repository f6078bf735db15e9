/*
 * Parses the payment-transaction reply, command 33281. It reads a PayTransID string and an integer
 * PayAccount from the body; both fields are private and appear only in toString.
 */
package unnamed;

import org.json.JSONException;

public final class PayTransResponse extends BaseResponse {

	/**
	 * 充值流水号
	 */
	private String payTransId = null;

	/**
	 * 支付账户
	 */
	private int payAccount;
	
	
	public PayTransResponse() {
		super();
		commandId = 33281;
	}

	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);
		
		// A failure reply leaves payTransId null and payAccount 0.
		if (retCode != 0) {
			return;
		}
		
		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("PayTransID")) {
			payTransId = body.getString("PayTransID");
		}
		
		// getInt throws JSONException if PayAccount is present but not numeric.
		if (!body.isNull("PayAccount")) {
			payAccount = body.getInt("PayAccount");
		}
	}

	/**
	 * 转变成字符串形式
	 */
	@Override
	public final String toString() {
		super.toString();
		// This appends to buffer after super.toString() has rebuilt it with the header fields.
		return buffer.append(" PayTransID:" + payTransId)
				.append(" PayAccount:" + payAccount)
				.toString();
	}
}
