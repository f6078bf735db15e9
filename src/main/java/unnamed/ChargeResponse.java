/*
 * Parses the charge reply, command 33304, and reads the ChargeTransID serial from the body once
 * the header reports success.
 */
package unnamed;

import org.json.JSONException;

/**
 * @desc 充值接口响应报文
 */
public final class ChargeResponse extends BaseResponse {

	/**
	 * ChargeTransID 交易流水号
	 */
	public String chargeTransId = null;

	public ChargeResponse() {
		super();
		commandId = 33304;
	}

	/**
	 * 报文解析
	 * 
	 * @param output
	 */
	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		// Any non-zero retCode, including the -1 default, returns with chargeTransId still null.
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("ChargeTransID")) {
			chargeTransId = body.getString("ChargeTransID");
		}
	}
}
