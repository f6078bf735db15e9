/*
 * Sends a third party login request of type 35 and reports the outcome through the inherited
 * notifyResult. login stores the arguments and builds a CallbackGroup of response, error and
 * exception listeners. Those listeners match the request id that sendRequest records with its
 * ResponseData in pendingRequests. onResponse reads that data, unregisters the callbacks and
 * reports -3 for empty or invalid data; any parsed code, success or error, is reported.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Third party login request, sent with the account type and the third party id.
 */
public class ThirdPartyLoginTask extends RequestBase {
	
	private short requestType = 35;
	private String accountType;
	private String thirdId;
	/**
	 * Set only in onResponse, so the -2 reports from the error listeners pass a previous response
	 * or null.
	 */
	ResponseParser2 response;
	/**
	 * The listeners act only on callbacks whose handle equals this id, which the latest
	 * sendRequest set.
	 */
	int requestId;
	private CallbackGroup callbacks;
	private HashMap pendingRequests;
	
	public ThirdPartyLoginTask() {
		pendingRequests = new HashMap();
	}
	
	private void initCallbacks() {
		callbacks = new CallbackGroup();
		callbacks.add(new ThirdPartyResponseListener(this));
		callbacks.add(new ThirdPartyErrorListener(this));
		callbacks.add(new ThirdPartyExceptionListener(this));
	}

	private void unregisterCallbacks() {
		try {
			// An exception from cancel is printed and swallowed, and it also skips the map
			// removal.
			RequestManager.getInstance().cancel(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理登陆请求返回的数据。
	 * @param requestId
	 */
	final void onResponse(int requestId) {
		// Read before unregisterCallbacks removes the entry from the map.
		ResponseData rspData = (ResponseData) pendingRequests.get(requestId);
		unregisterCallbacks();
		byte[] data = rspData.getData();
		if (data == null || data.length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		response = new ResponseParser2(data);
		if (!response.isValid()) {
			// 代表返回的数据格式出错
			Logger.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}
		int errorCode = response.getResultCode();
		switch (errorCode) {
		case 0:
			Logger.info(tag, "success request data!", context);
			break;
		case 2:
			Logger.error(tag, "this error code is " + errorCode, context);
			// Result code 2 additionally clears the shared login state in PlatformState.
			PlatformState.loggedIn = false;
			PlatformState.accessToken = null;
			break;
		default:
			Logger.error(tag, "this error code is " + errorCode, context);
			break;
		}
		// Unlike OAuthLoginTask, the payload is accountType for every parsed code, errors
		// included.
		notifyResult(response, errorCode, accountType);
	}

	private int sendRequest() {
		ResponseData response = new ResponseData();
		RequestManager manager = RequestManager.getInstance();
		ServerConfig2.refresh();
		requestId = manager.send(ServerConfig2.buildUrl(requestType, ServerConfig.encodedCommandA), buildRequestBody(), response,
				null, callbacks, context);
		pendingRequests.put(requestId, response);
		return requestId;
	}
	
	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 0, requestType, context);
		return encoder.encode(buildRequestParams());
	}
	
	/**
	 * Both values are put as given, null included.
	 */
	private HashMap buildRequestParams() {
		Logger.info("TAG", "Set request parameters!", context);
		HashMap requestData = new HashMap();
		requestData.put("AccountType", accountType);
		requestData.put("ThirdId", thirdId);
		return requestData;
	}
	
	/**
	 * Returns the request id at once; initCallbacks has to run before sendRequest hands the group
	 * to the manager.
	 */
	public int login(String accountType, String thirdId, Context context, ResultCallback callback) {
		this.accountType = accountType;
		this.thirdId = thirdId;
		this.context = context;
		this.callback = callback;
		initCallbacks();
		Logger.info(tag, "begin request data!", context);
		return sendRequest();
	}
}
