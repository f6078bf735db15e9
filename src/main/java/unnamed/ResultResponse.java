/*
 * Parses the result reply, command 33040, reading the integer Result and errCode keys from the
 * body of a successful reply.
 */
package unnamed;

import org.json.JSONException;

/**
 * @desc 结果返回信息
 */
public final class ResultResponse extends BaseResponse {
	
	/**
	 * Stays 0 when the reply failed or Result is absent.
	 */
	public int result;
	
	private int errCode;

	public ResultResponse() {
		super();
		commandId = 33040;
	}

	/**
	 * 报文解析
	 * 
	 * @param output
	 */
	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("Result")) {
			result = body.getInt("Result");
		}

		// This key is lower camel case, errCode, unlike Result.
		if (!body.isNull("errCode")) {
			errCode = body.getInt("errCode");
		}
	}
}
