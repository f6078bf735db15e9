/*
 * Parses the reply to command 33300 and reads one integer, Amount, from the body of a successful
 * reply. toString adds it to the base header text.
 */
package unnamed;

import org.json.JSONException;

public final class AmountResponse extends BaseResponse {

	private int amount;

	public AmountResponse() {
		super();
		
		// This is a preset value only; BaseResponse.parse replaces it when the reply carries
		// CommandID.
		commandId = 33300;
	}

	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		// A failure reply skips the body, so amount stays 0.
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("Amount")) {
			amount = body.getInt("Amount");
		}
	}

	/**
	 * 转变成字符串形式
	 */
	@Override
	public final String toString() {
		super.toString();
		// This relies on super.toString() having just rebuilt buffer with the header text.
		return buffer.append(" Amount:" + amount).toString();
	}

}
