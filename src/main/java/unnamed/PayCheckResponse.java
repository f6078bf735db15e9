/*
 * Parses the pay-check reply, command 33302, and reads PayTransID from the body when the header
 * reports success.
 */
package unnamed;

import org.json.JSONException;

public final class PayCheckResponse extends BaseResponse {

	/**
	 * PayTransID 充值流水号
	 */
	public String payTransId = null;

	public PayCheckResponse() {
		super();
		commandId = 33302;
	}

	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		// retCode defaults to -1, so only a reply that sends RetCode 0 reaches the body.
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("PayTransID")) {
			payTransId = body.getString("PayTransID");
		}
	}

}
