/*
 * Sends a phone-binding request, carrying a phone number and user name, as command 58. start
 * stores the inputs and callback, registers three listeners bound to this instance, and sends. A
 * data callback with the matching id runs onResponse. onResponse looks up the buffered reply,
 * unregisters, parses it, and reports -3 for empty or invalid data, or otherwise the server's
 * result code. The fail and error listeners report -2. Result code 2 also clears the shared login
 * flag and access token.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class PhoneBindRequest extends BaseRequest {
	private final short command = 58; // 请求命令编码
	private ListenerSet listeners; // 监听器集合
	/**
	 * Package-visible so the listeners can compare callback ids with it. Each send overwrites it,
	 * so one instance tracks only its latest request.
	 */
	int requestId;  // 请求ID
	/**
	 * Maps a request id to the PendingRequest passed to the network layer. Entries are added in
	 * sendRequest and removed in unregisterListener.
	 */
	private HashMap pendingRequests = new HashMap();; // 待处理请求队列
	private String userName; // 用户名
	private String phoneNo; // 手机号
	/**
	 * Null until onResponse parses a reply. The listeners pass its current value to notifyResult.
	 */
	RequestResponse response; // 请求响应对象

	/**
	 * 构造函数，初始化手机绑定请求
	 */
	public PhoneBindRequest() {
	}

	/**
	 * 注册监听器
	 */
	private void registerListeners() {
		this.listeners = new ListenerSet(); // 创建监听器集合
		this.listeners.addDataListener(new PhoneBindSuccessListener(this)); // 注册成功监听器
		this.listeners.addFailListener(new PhoneBindStatusListener(this)); // 注册状态监听器
		this.listeners.addErrorListener(new PhoneBindErrorListener(this)); // 注册错误监听器
	}

	/**
	 * 取消监听器注册
	 */
	private void unregisterListener() {
		try {
			// Catching every exception keeps a failed cancel from stopping onResponse before it
			// reports a result.
			NetworkManager.getInstance().cancel(this.requestId, this.listeners); // 取消监听器注册
			this.pendingRequests.remove(Integer.valueOf(this.requestId)); // 移除待处理请求
		} catch (Exception e) {
			e.printStackTrace(); // 打印异常堆栈信息
		}
	}

	/**
	 * 处理响应数据
	 * @param id 请求ID参数
	 */
	final void onResponse(int id) {
		// Fetched before unregisterListener, because that call removes this entry from the map.
		PendingRequest pendingRequest = (PendingRequest) this.pendingRequests.get(id);
		unregisterListener();
		
		// Missing or zero-length data reports -3 along with whatever the response field holds,
		// which is null if no reply has been parsed yet.
		if ((pendingRequest.getData() == null) || (pendingRequest.getData().length == 0)) {
			notifyResult(this.response, -3, null);
			return;
		}
		// Stored before the validity check, so an invalid reply also stays in the field and is
		// passed to notifyResult.
		this.response = new RequestResponse(pendingRequest.getData());

		if (!this.response.isValid()) {
			Logger.error(this.tag, "Invalid data!", this.context);
			notifyResult(this.response, -3, null);
			return;
		}
		int responseCode = this.response.getResultCode();
		switch (responseCode) {
		case 0:
			Logger.info(this.tag, "success request data!", this.context);
			break;
		case 2:
			Logger.error(this.tag, "this error code is " + responseCode, this.context);
			// Clears the shared login state before reporting, so the callback already sees
			// loggedIn false and no access token.
			PlatformState.loggedIn = false;
			PlatformState.accessToken = null;
			break;
		default:
			Logger.error(this.tag, "this error code is " + responseCode, this.context);
		}
		// Every valid reply is reported with its own code, including 0 on success.
		notifyResult(this.response, responseCode, null);
	}

	/**
	 * 发送请求
	 * @return 请求ID
	 */
	private int sendRequest() {
		PendingRequest pendingRequest = new PendingRequest();
		NetworkManager networkManager = NetworkManager.getInstance();
		CommandConfig.getInstance();
		// buildPacket runs while the arguments are evaluated, before send. The 58 here must match
		// both the command field and the encoder code in buildPacket.
		this.requestId = networkManager.send(CommandConfig.getUrl(58, ServerConfig.encodedCommandA), buildPacket(), pendingRequest, null, this.listeners, this.context);
		// Keyed by the boxed id, so onResponse can find the reply under the id the data listener
		// receives.
		this.pendingRequests.put(requestId, pendingRequest);
		return this.requestId;
	}

	/**
	 * 构建请求数据包
	 * @return 请求数据包字节数组
	 */
	private byte[] buildPacket() {
		RequestEncoder requestEncoder = new RequestEncoder((byte) 2, (short) 58, this.context);
		return requestEncoder.encode(buildParams());
	}

	/**
	 * 构建请求参数
	 * @return 请求参数集合
	 */
	private HashMap buildParams() {
		Logger.info("TAG", "Set request parameters!", this.context);
		ParamMap paramMap = new ParamMap();
		paramMap.add("PhoneNo", this.phoneNo); // 添加手机号参数
		paramMap.add("UserName", this.userName); // 添加用户名参数
		return paramMap;
	}

	/**
	 * 启动请求
	 * @param userName 用户名
	 * @param phoneNo 手机号
	 * @param context 上下文
	 * @param callback 结果回调接口
	 * @return 请求ID
	 */
	public int start(String userName, String phoneNo, Context context,
			ResultCallback callback) {
		this.userName = userName;
		this.phoneNo = phoneNo;
		this.context = context;
		// Set before registering and sending, because the response path logs with this.context and
		// reports through the stored callback.
		this.callback = callback;

		registerListeners();
		Logger.info(this.tag, "begin request data!", this.context);
		return sendRequest();
	}
}
