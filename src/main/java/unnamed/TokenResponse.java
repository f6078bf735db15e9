/*
 * Parses the token reply, command 33312, and reads one token string from the body once the header
 * reports success.
 */
package unnamed;

import org.json.JSONException;

public final class TokenResponse extends BaseResponse {

	public String tpTokenId = null;

	public TokenResponse() {
		super();
		commandId = 33312;
	}

	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		// The key is spelled TPtokentid, and the lookup is case-sensitive.
		if (!body.isNull("TPtokentid")) {
			tpTokenId = body.getString("TPtokentid");
		}
	}
}
