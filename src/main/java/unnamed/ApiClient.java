/*
 * Builds the signed requests this package sends and holds the session state the other classes
 * read: the user-info XML string and the current ticket, both static. buildSignedParams encrypts
 * sensitive fields with the key taken from that XML, adds the account fields and the ticket, and
 * appends an MD5 sign. postRequest, login, resource, heartbeat and logout then send the query
 * through HttpClientHelper and read the reply. setUserInfo must run before any request, because
 * with no XML the signer returns null. A successful login or heartbeat replaces the ticket, and a
 * successful logout clears it.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	/**
	 * Raw user-info XML. The secret key, account fields and ticket are read out of it by tag
	 * through XmlUtil.
	 */
	private static String userInfoXml;
	/**
	 * The URLs are built once, at class load, from the two domain properties, so a property read
	 * later does not change these constants.
	 */
	private static final String serviceBaseUrl = new StringBuilder().append(
			PropertyUtil.getProperty("service.domain")).append(
			"/smartngcore/service/").toString();
	private static final String orderBaseUrl = new StringBuilder().append(
			PropertyUtil.getProperty("pay.domain")).append("/service/order/")
			.toString();
	public static final String loginUrl = new StringBuilder().append(
			serviceBaseUrl).append("thirduser/login.html").toString();

	public static final String ucConfigUrl = new StringBuilder().append(
			serviceBaseUrl).append("sdkucconfig.html").toString();
	public static final String ucLoginUrl = new StringBuilder().append(
			serviceBaseUrl).append("thirduser/uclogin.html").toString();

	public static final String logoutUrl = new StringBuilder().append(
			serviceBaseUrl).append("logout.html").toString();
	public static final String getServersUrl = new StringBuilder().append(
			serviceBaseUrl).append("getservers.html").toString();
	public static final String loginServerUrl = new StringBuilder().append(
			serviceBaseUrl).append("loginserver.html").toString();
	public static final String logoutServerUrl = new StringBuilder().append(
			serviceBaseUrl).append("logoutserver.html").toString();
	public static final String checkOnlineUserUrl = new StringBuilder().append(
			serviceBaseUrl).append("checkonlineuser.html").toString();
	public static final String heartbeatUrl = new StringBuilder().append(
			serviceBaseUrl).append("heartbeat.html").toString();
	private static final String createOrderUrl = new StringBuilder().append(
			orderBaseUrl).append("create.html").toString();
	private static final String updateOrderUrl = new StringBuilder().append(
			orderBaseUrl).append("update.html").toString();

	public static final String hwKeyUrl = new StringBuilder().append(
			orderBaseUrl).append("hwkey.html").toString();
	public static final String sdkResourcesUrl = new StringBuilder().append(
			serviceBaseUrl).append("sdkresources.html").toString();
	public static final String sdkResourceByIdUrl = new StringBuilder().append(
			serviceBaseUrl).append("sdkresourcebyid.html").toString();
	public static final String sdkLibrarysUrl = new StringBuilder().append(
			serviceBaseUrl).append("sdklibrarys.html").toString();

	/**
	 * Parameter names whose values are passed through DesCipher.desEncrypt with the secretKey
	 * field before signing.
	 */
	private static final List sensitiveKeys = Arrays.asList(new String[] {
			"password", "repassword", "oldpassword", "newpassword", "cardno",
			"cardpwd" });
	/**
	 * Session ticket, sent as the ticket parameter whenever it is non-null. Login and heartbeat
	 * replies set it, postRequest replaces it with any non-empty response message, and a
	 * login-required reply or a logout clears it.
	 */
	private static String ticket = null;

	public static UserProfile createOrder(int spId, Long serverSeq,
			String extinfo) throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Map params = new HashMap();
		params.put("extinfo", new String[] { extinfo });
		params.put("spid", new String[] { String.valueOf(spId) });
		params.put("serverid", new String[] { String.valueOf(serverSeq) });
		return (UserProfile) postRequest(params, createOrderUrl,
				new EmptyCallback()).getData();
	}

	/**
	 * Signs the params, posts them and parses the reply with the given callback. The ticket steps
	 * run in order: a non-empty message first becomes the ticket, then a login-required reply
	 * clears it, so the clear wins when both apply. A null parse is turned into a new response
	 * with UNKNOWN_ERROR, so callers get a non-null result.
	 */
	public static ApiResponse postRequest(Map params, String url,
			RequestCallback callback) throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		String queryString = buildSignedParams(params);
		String responseContent = HttpClientHelper.request(url, queryString,
				"utf-8");
		ApiResponse response = ResponseParser.parseResponse(responseContent,
				callback);
		if (response != null) {
			if ((response.getMessage() != null)
					&& (response.getMessage().length() > 0)) {
				ticket = response.getMessage();
			}
			if (ResponseParser.isLoginRequired(response)) {
				ticket = null;
			}
		} else {
			response = new ApiResponse();
			response.setCode(ErrorCodes.UNKNOWN_ERROR);
		}
		return response;
	}

	public static Long loginByTid(String tid, String nickName)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException {
		// Stays 0 when the reply is empty or success is false.
		Long userid = 0L;
		Map params = new HashMap();
		params.put("tid", new String[] { tid });
		params.put("nickname", new String[] { nickName });
		params.put("ua", new String[] { Build.MODEL });
		String queryString = buildSignedParams(params);
		String result = HttpClientHelper.request(loginUrl, queryString, "utf-8");
		if ((result != null) && (!"".equals(result))) {
			JSONObject jsonObject = new JSONObject(result);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				// The new ticket goes both into the XML and into the ticket field, so
				// getXmlField("ticket") and the signer see the same value.
				userInfoXml = XmlUtil.setXmlTagValue(userInfoXml, "ticket",
						jsonObject.getString("ticket"));
				setTicket(jsonObject.getString("ticket"));
				userid = Long.valueOf(jsonObject.getLong("businessResult"));
			}
		}
		return userid;
	}

	public static String getUserInfo() {
		return userInfoXml;
	}

	public static String getXmlField(String tagName) {
		return XmlUtil.getXmlTagValue(userInfoXml, tagName);
	}

	public static String buildSignedParams(Map params)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// With no user info there is no key to sign with, so the whole query is null. Callers pass
		// that null on to HttpClientHelper.request unchanged.
		if (userInfoXml == null) {
			return null;
		}
		String encKey = getXmlField("secretKey");
		String[] cpId = new String[1];
		// Each account field is wrapped in a one-element array because every value in the param
		// map is a String[].
		cpId[0] = String.valueOf(getXmlField("cpId"));
		String[] promptChannel = new String[1];
		promptChannel[0] = String.valueOf(getXmlField("promptChannel"));
		String[] gameSeq = new String[1];
		gameSeq[0] = String.valueOf(getXmlField("gameSeq"));
		if (params != null) {
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = (String) entry.getKey();
				String[] values = (String[]) entry.getValue();
				// Only the listed names are encrypted. Every element is encrypted, but the key is
				// then rewritten to a one-element array holding the latest result, so a field with
				// several values ends up with only its last one. Replacing the value of an
				// existing key is not a structural change, so the iterator stays valid.
				if (sensitiveKeys.contains(key)) {
					for (int i = 0; i < values.length; i++) {
						String value = values[i];
						value = DesCipher.desEncrypt(value, encKey);
						values[i] = value;
						params.put(key, new String[] { value });
					}
				}
			}
		} else {
			// A null map, as passed by refreshTicket and logout, is replaced by an empty one so
			// the fixed fields and the sign can still be added.
			params = new HashMap();
		}

		// These fields and the ticket are added after the encryption step, so they are never
		// encrypted. They also overwrite any caller entries with the same names.
		params.put("cpid", cpId);
		params.put("prtchid", promptChannel);
		params.put("sequnm", gameSeq);
		if (ticket != null) {
			params.put("ticket", new String[] { ticket });
		}
		// The sign is the MD5 of the parameter sign string followed by the Base64-decoded secret
		// key. It is added last, so it is not part of the string it signs.
		String signString = ParamUtil.buildSignString(params);
		String decodedEncKey = new String(Base64.decode(encKey));
		String signedStr = Md5Util.md5(new StringBuilder(signString).append(
				decodedEncKey).toString());
		params.put("sign", new String[] { signedStr });
		return ParamUtil.buildQueryString(params);
	}

	/**
	 * Returns an empty string instead of null when no ticket is held.
	 */
	public static String getTicket() {
		return ticket == null ? "" : ticket;
	}

	public static void setUserInfo(String userInfo) {
		userInfoXml = userInfo;
	}

	/**
	 * Parses the businessResult array from sdkLibrarysUrl and turns each element's id, filePath,
	 * version and name into a SdkLibraryEntry, in array order. An empty or null reply gives null.
	 * The success flag is not read here, so a reply without businessResult throws JSONException.
	 */
	public static List getSdkResources() throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException {
		String params = buildSignedParams(new HashMap());
		String result = HttpClientHelper.request(sdkLibrarysUrl, params,
				"utf-8");
		if ((result != null) && (!"".equals(result))) {
			List list = new ArrayList();
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("businessResult");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				SdkLibraryEntry entry = new SdkLibraryEntry(Integer.valueOf(json
						.getInt("id")), json.getString("filePath"), json
						.getString("version"), json.getString("name"));
				list.add(entry);
			}
			return list;
		}
		return null;
	}

	public static void setTicket(String ticket) {
		ApiClient.ticket = ticket;
	}

	public static void refreshTicket() throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException {
		// A heartbeat is sent only when a ticket is held and it is longer than 40 characters.
		// Otherwise the call does nothing.
		if ((ticket != null) && (ticket.length() > 40)) {
			// With null params, the query carries only the fixed fields, the ticket and the sign.
			String signedParams = buildSignedParams((Map) null);
			String reponse = HttpClientHelper.request(heartbeatUrl,
					signedParams, "utf-8");
			if ((reponse != null) && (!"".equals(reponse))) {
				JSONObject jsonObject = new JSONObject(reponse);
				boolean success = jsonObject.getBoolean("success");
				if (success)
					setTicket(jsonObject.getString("ticket"));
			}
		}
	}

	/**
	 * On a successful reply the SDK is destroyed and then the ticket is cleared. An empty reply or
	 * success false keeps the ticket.
	 */
	public static void logout() throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException {
		String signedParams = buildSignedParams((Map) null);
		String reponse = HttpClientHelper.request(logoutUrl, signedParams,
				"utf-8");
		if ((reponse != null) && (!"".equals(reponse))) {
			JSONObject jsonObject = new JSONObject(reponse);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				OpenskyLoader.destroySdk();
				setTicket(null);
			}
		}
	}
}
