/*
 * Downloads a user photo the same way IconRequest fetches icons, with request code 13 and Uin,
 * PhotoType and CheckSum as parameters. startRequest stores those values, registers its listeners
 * and sends the encoded body through NetworkManager. A completed download comes back to
 * onResponse, which validates the PendingRequest data and hands an NdIcon to notifyResult. Empty
 * or invalid data gives -3 with no photo, listener failures give -2, and result code 2 also clears
 * the platform login state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

/**
 * @see BaseRequest
 */
public class PhotoRequest extends BaseRequest {

	private String uin;
	private String photoType;
	private String checkSum;
	/**
	 * Maps request ids to the PendingRequest objects that the network layer fills and onResponse
	 * reads back.
	 */
	private HashMap pendingRequests;
	private final short requestCode = 13;
	int requestId;

	RequestResponse response;
	
	private ListenerSet callbacks;
	
	public PhotoRequest() {
		pendingRequests = new HashMap();
	}

	private void registerCallbacks() {
		callbacks = new ListenerSet();
		callbacks.add(new PhotoCompleteListener(this));
		callbacks.add(new PhotoErrorListener(this));
		callbacks.add(new PhotoFailureListener(this));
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
					PlatformState.loggedIn = false;
					PlatformState.accessToken = null;
					break;
				default:
					Logger.error(tag, "this error code is " + resultCode,
							context);
				}
				// Every valid response is delivered with its result code, failures included, so
				// the callback can receive a nonzero code with a photo that has no bitmap.
				deliverPhoto(resultCode);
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

		pendingRequests.put(requestId, pending);

		return requestId;
	}

	private void deliverPhoto(int errCode) {
		NdIcon iconData = new NdIcon();
		Bitmap bitmap = null;
		iconData.setDefault(false);

		if (errCode == 0) {
			String iconStr = response.getString("PhotoData");
			String checkSum = response.getString("CheckSum");

			// An all-f checksum means there is no photo.
			if (checkSum != null
					&& !checkSum.equals("ffffffffffffffffffffffffffffffff")
					&& iconStr != null && !iconStr.trim().equals("".trim())) {
				byte[] bin = Base64Codec.decode(iconStr);
				bitmap = ImageCodec.decodeBitmap(bin);
			}
			// On success the checksum is recorded even when no bitmap was decoded, for example
			// when PhotoData is blank.
			iconData.setChecksum(checkSum);
		}
		if (photoType != null) {
			// A non-numeric photoType makes parseInt throw NumberFormatException; a null photoType
			// falls back to type 1.
			iconData.setType(Integer.parseInt(this.photoType));
		} else {
			iconData.setType(1);
		}
		iconData.setOwner(this.uin);
		// The bitmap is set last, so it stays null unless the success branch decoded one.
		iconData.setBitmap(bitmap);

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
		params.add("Uin", uin);
		params.add("PhotoType", photoType);
		params.add("CheckSum", checkSum);
		return params;
	}

	// 加载图片
	public int startRequest(String uin, String photoType, String checkSum,
			Context context, ResultCallback callback) {
		this.uin = uin;
		this.photoType = photoType;
		this.checkSum = checkSum;
		this.context = context;
		this.callback = callback;
		registerCallbacks();
		Logger.info(tag, "begin request data!", context);
		return sendRequest();
	}
}
