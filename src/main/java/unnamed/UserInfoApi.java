/*
 * Makes three signed backend calls through ApiClient and reads the JSON replies, each of which
 * carries a success flag and a businessResult payload. loginWithTicket trades an SDK user id, sent
 * as sid, for a backend session. fetchGameIds reads the SDK ids, and isOnline asks whether a
 * player is online. ApiClient.setUserInfo must have run first, because signing needs the key
 * stored in that XML.
 */
package unnamed;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi implements OnlineChecker {
	public Long loginWithTicket(String ticket) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException, JSONException {
		// Stays 0 unless the reply reports success, so 0 stands for an empty or failed login.
		Long userid = 0L;
		Map params = new HashMap();
		params.put("sid", new String[] { ticket });
		params.put("ua", new String[] { Build.MODEL });
		params.put("platform", new String[] { "0" });
		String queryString = ApiClient.buildSignedParams(params);
		String result = HttpClientHelper.request(ApiClient.ucLoginUrl, queryString, "utf-8");
		if ((result != null) && (!"".equals(result))) {
			JSONObject jsonObject = new JSONObject(result);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				// The XML is read, edited and stored back so its ticket tag matches the ticket
				// field used in later signing. If there is no ticket tag, setXmlTagValue inserts
				// one before the last closing tag.
				String xml = ApiClient.getUserInfo();
				xml = XmlUtil.setXmlTagValue(xml, "ticket", jsonObject.getString("ticket"));
				ApiClient.setUserInfo(xml);
				ApiClient.setTicket(jsonObject.getString("ticket"));
				userid = Long.valueOf(jsonObject.getLong("businessResult"));
			}
		}
		return userid;
	}

	public Map fetchGameIds() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException, JSONException {
		// Null is returned for an empty reply or success false, and initUc dereferences the
		// result, so that case ends in its catch.
		Map result = null;

		Map params = new HashMap();
		params.put("platform", new String[] { "0" });
		String queryString = ApiClient.buildSignedParams(params);
		String responseStr = HttpClientHelper.request(ApiClient.ucConfigUrl, queryString, "utf-8");

		if ((responseStr != null) && (!"".equals(responseStr))) {
			JSONObject jsonObject = new JSONObject(responseStr);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				Map localMap = new HashMap();
				String str = jsonObject.getString("businessResult");
				// businessResult is a slash-separated triple: "12/345/6" gives cpId 12, gameId 345
				// and serverId 6. Fewer than three parts throws ArrayIndexOutOfBoundsException,
				// and a non-number throws NumberFormatException.
				String[] arrayOfString = str.split("/");
				localMap.put("cpId", Integer.valueOf(arrayOfString[0]));
				localMap.put("gameId", Integer.valueOf(arrayOfString[1]));
				localMap.put("serverId", Integer.valueOf(arrayOfString[2]));
				result = localMap;
			}
		}
		return result;
	}

	@Override
	public boolean isOnline(Long playerId) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException, JSONException {
		// False both for an offline player and for an empty or failed reply.
		boolean isOnline = false;
		Map params = new HashMap();
		// String.valueOf sends a null playerId as the text "null".
		params.put("userid", new String[] { String.valueOf(playerId) });
		String queryString = ApiClient.buildSignedParams(params);
		String result = HttpClientHelper.request(ApiClient.checkOnlineUserUrl, queryString, "utf-8");
		if ((result != null) && (!"".equals(result))) {
			JSONObject jsonObject = new JSONObject(result);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				isOnline = jsonObject.getBoolean("businessResult");
			}
		}
		return isOnline;
	}
}
