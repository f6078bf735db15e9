/*
 * Parses the key reply, command 33537. From the body of a successful reply it reads the
 * signing-key sequence number, the server's public key and ModKey strings, and a version URL.
 */
package unnamed;

import org.json.JSONException;

/**
 * No toString override, so string output shows only the base header and never the key values.
 */
public final class KeyResponse extends BaseResponse {
	
	/**签名密钥序号*/
	public int signKeySeq;
	
	/**服务器公钥*/
	public String servPublicKey;
	
	/**服务器 ModKey*/
	public String servModKey;
	
	/**版本URL*/
	public String versionUrl;

	public KeyResponse() {
		super();
		commandId = 33537;
	}

	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		// Any non-zero retCode returns early, leaving signKeySeq at 0 and the strings null.
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("SignKeySeq")) {
			signKeySeq = body.getInt("SignKeySeq");
		}

		if (!body.isNull("ServPublicKey")) {
			servPublicKey = body.getString("ServPublicKey");
		}

		if (!body.isNull("ServModKey")) {
			servModKey = body.getString("ServModKey");
		}

		if (!body.isNull("VersionURL")) {
			versionUrl = body.getString("VersionURL");
		}
	}
	
}
