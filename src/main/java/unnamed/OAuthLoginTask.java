/*
 * Sends an OAuth login request of type 31 and reports the outcome through the inherited
 * notifyResult. login stores the arguments and builds a fresh CallbackGroup of response, error and
 * exception listeners. sendRequest posts the encoded parameters and records the request id with
 * its ResponseData in pendingRequests. The listeners act only on callbacks carrying that id.
 * onResponse reads the stored data, unregisters the callbacks and maps the parsed result code.
 * Code 0 passes the HasVerify value, other codes pass null, and empty or invalid data give -3.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * OAuth 登陆请求，成功时返回 HasVerify 的值。
 */
public class OAuthLoginTask extends RequestBase {
	
	/**
	 * Request type 31 is used both for the URL and by the encoder.
	 */
	private short requestType = 31;
	private String accountType;
	private String token;
	private String accountName;
	private String accountPassword;
	private boolean autoLogin;
	
	/**
	 * Set only in onResponse, so the -2 reports from the error listeners pass whatever an earlier
	 * response left, or null on a new task.
	 */
	ResponseParser2 response;
	/**
	 * The listeners compare each handle against this id. After a second login on the same task,
	 * callbacks for the first request no longer match and are ignored.
	 */
	int requestId;
	private CallbackGroup callbacks;
	/**
	 * Maps a request id to the ResponseData given to RequestManager.send, where onResponse finds
	 * the reply bytes.
	 */
	private HashMap pendingRequests;
	
	public OAuthLoginTask() {
		pendingRequests = new HashMap();
	}
	
	private void initCallbacks() {
		callbacks = new CallbackGroup();
		callbacks.add(new OAuthResponseListener(this));
		callbacks.add(new OAuthErrorListener(this));
		callbacks.add(new OAuthExceptionListener(this));
	}

	/**
	 * 解析登陆成功后返回的 HasVerify 信息。
	 */
	private int handleVerifyResult() {
		JSONObject jobj = response.getJson();
		// optInt yields 0 when HasVerify is missing or not numeric, so success always reports an
		// int.
		int value = jobj.optInt("HasVerify", 0);
		notifyResult(response, 0, value);
		return 0;
	}
	
	final void onResponse(int requestId) {
		// Read before unregisterCallbacks, which removes this entry from the map.
		ResponseData rspData = (ResponseData) pendingRequests.get(requestId);
		unregisterCallbacks();
		byte[] data = rspData.getData();
		if (data == null || data.length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		response = new ResponseParser2(data);
		if (!response.isValid()) {
			Logger.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}
		int errorCode = response.getResultCode();
		switch (errorCode) {
		case 0:
			Logger.info(tag, "success request data!", context);
			handleVerifyResult();
			break;
		case 2:
			Logger.error(tag, "this error code is " + errorCode, context);
			// Result code 2 also clears the shared login state in PlatformState before the code is
			// reported.
			PlatformState.loggedIn = false;
			PlatformState.accessToken = null;
			notifyResult(response, errorCode, null);
			break;
		default:
			Logger.error(tag, "this error code is " + errorCode, context);
			notifyResult(response, errorCode, null);
			break;
		}
	}
	
	private void unregisterCallbacks() {
		// Both calls share one try, so an exception from cancel is printed and swallowed and also
		// skips the map removal.
		try {
			RequestManager.getInstance().cancel(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int sendRequest() {
		ResponseData response = new ResponseData();
		RequestManager manager = RequestManager.getInstance();
		// ServerConfig2 is refreshed before the URL is built from request type 31.
		ServerConfig2.refresh();
		requestId =  manager.send(ServerConfig2.buildUrl(requestType, ServerConfig.encodedCommandA), buildRequestBody(), response,
				null, callbacks, context);
		pendingRequests.put(requestId, response);
		return requestId;
	}
	
	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 0, requestType, context);
		return encoder.encode(buildRequestParams());
	}
	
	/**
	 * AccountType and OAuthVersion 2 are always sent. Token, AccountName and AccountPass go only
	 * when non-null, and AutoLogin goes as 1 or 0 only when both name and password are given. A
	 * token-only login therefore sends AccountType, Token and OAuthVersion.
	 */
	private HashMap buildRequestParams() {
		Logger.info("TAG", "Set request parameters!", context);
		HashMap requestData = new HashMap();
		requestData.put("AccountType", accountType);
		if (token != null) {
			requestData.put("Token", token);
		}
		if ( accountName != null) {
			requestData.put("AccountName", accountName);
		}
		if (accountPassword != null) {
			requestData.put("AccountPass", accountPassword);
		}
		if (accountName != null && accountPassword != null) {
			requestData.put("AutoLogin", autoLogin ? "1":"0");
		}
		requestData.put("OAuthVersion", "2");
		return requestData;
	}
	
	/**
	 * Returns the request id at once; the outcome arrives later through the callback.
	 */
	public int login(String accountType, String token, String accountName,
			String accountPassword, boolean autoLogin, Context context, ResultCallback callback) {
		
		this.accountType = accountType;
		this.token = token;
		this.accountName = accountName;
		this.accountPassword = accountPassword;
		this.autoLogin = autoLogin;
		// context and callback are inherited fields that notifyResult and the logger use.
		this.context = context;
		this.callback = callback;
		// Must precede sendRequest, which hands callbacks to the manager.
		initCallbacks();
		Logger.info(tag, "begin request data!", context);
		return sendRequest();
	}
}
