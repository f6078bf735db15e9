/*
 * Downloads an app icon. startRequest stores the app id, checksum, context and callback, registers
 * three listeners and sends an encoded request with code 14 through NetworkManager. The listeners
 * call back into onResponse, which reads the PendingRequest that the network layer filled,
 * validates it and hands an NdIcon to notifyResult. Empty or invalid data yields -3 with no icon,
 * and failures reported by the listeners yield -2. Each send overwrites requestId, so the
 * listeners match only the latest request.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

/**
 * @see BaseRequest
 */
public class IconRequest extends BaseRequest {

	private String checkSum;
	private String appId;
	/**
	 * Maps request ids to the PendingRequest objects that the network layer fills with response
	 * bytes.
	 */
	private HashMap pendingRequests;
	private final short requestCode = 14;
	int requestId;

	RequestResponse response;
	
	private ListenerSet callbacks;
	
	public IconRequest() {
		pendingRequests = new HashMap();
	}

	private void registerCallbacks() {
		callbacks = new ListenerSet();
		callbacks.add(new IconCompleteListener(this));
		callbacks.add(new IconErrorListener(this));
		callbacks.add(new IconFailureListener(this));
	}

	private void unregisterCallbacks() {
		try {
			NetworkManager.getInstance().cancel(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void onResponse(int requestId) {
		// The entry is read before unregisterCallbacks runs, because that call removes it from the
		// map.
		PendingRequest pending = (PendingRequest) pendingRequests
				.get(requestId);

		unregisterCallbacks();

		if (pending.getData() == null || pending.getData().length == 0) {
			notifyResult(response, -3, null);
		} else {
			response = new RequestResponse(pending.getData());

			if (!response.isValid()) {
				Logger.error(tag, "Invalid data!", context);

				notifyResult(response, -3, null);
			} else {

				int resultCode = response.getResultCode();
				switch (resultCode) {
				case 0:
					Logger.info(tag, "success request data!", context);
					break;
				case 2:
					Logger.error(tag, "this error code is " + resultCode,
							context);
					// Result code 2 also clears the platform login flag and access token before
					// the icon is delivered with that code.
					PlatformState.loggedIn = false;
					PlatformState.accessToken = null;
					break;
				default:
					Logger.error(tag, "this error code is " + resultCode,
							context);
				}
				// Nonzero result codes are still delivered, with an NdIcon that has no bitmap and
				// no checksum.
				deliverIcon(resultCode);
			}
		}
	}

	private int sendRequest() {
		PendingRequest pending = new PendingRequest();
		NetworkManager networkManager = NetworkManager.getInstance();	
		CommandConfig.init();
		requestId = networkManager.send(CommandConfig
				.getUrl(requestCode, ServerConfig.encodedCommandA),
				buildRequestBody(), pending, null, callbacks, context);

		// The entry is keyed by the id that NetworkManager returned, so onResponse can look it up.
		pendingRequests.put(requestId, pending);

		return requestId;
	}

	private void deliverIcon(int errCode) {
		NdIcon iconData = new NdIcon();

		iconData.setBitmap((Bitmap) null);

		// A success gets a decoded bitmap only with a usable checksum and non-blank IconData. A
		// success without these still records the checksum.
		if (errCode == 0) {
			String iconStr = response.getString("IconData");
			String checkSum = response.getString("CheckSum");

			// An all-f checksum means there is no icon.
			if (checkSum != null
					&& !checkSum.equals("ffffffffffffffffffffffffffffffff")
					&& iconStr != null && !iconStr.trim().equals("".trim())) {
				byte[] bin = Base64Codec.decode(iconStr);
				Bitmap bitmap = ImageCodec.decodeBitmap(bin);
				iconData.setBitmap(bitmap);
			}
			iconData.setChecksum(checkSum);
		}
		iconData.setType(1);
		iconData.setOwner(this.appId);
		notifyResult(response, errCode, iconData);
	}

	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 0x00, requestCode,
				context);
		return encoder.encode(buildParams());
	}

	private HashMap buildParams() {
		Logger.info("TAG", "Set request parameters!", context);

		ParamMap params = new ParamMap();
		params.add("CheckSum", checkSum);
		params.add("AppId", appId);
		return params;
	}

	public int startRequest(String appId, String checkSum, Context context,
			ResultCallback callback) {
		this.appId = appId;
		this.checkSum = checkSum;
		this.context = context;
		this.callback = callback;
		registerCallbacks();
		Logger.info(tag, "begin request data!", context);
		return sendRequest();
	}
}
