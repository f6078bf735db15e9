package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * 发送验证码请求类，继承自BaseRequest
 */
public class SendCodeRequest extends BaseRequest {
	/**
	 * Command 57 must match the number used in sendRequest and buildPacket.
	 */
	private final short command = 57; // 请求命令
	private ListenerSet listeners; // 监听器集合
	int requestId; // 请求ID
	/**
	 * Keyed by the request id returned from send. The entry is removed in unregisterListener once
	 * a data callback arrives.
	 */
	private HashMap pendingRequests = new HashMap(); // 待处理请求集合
	private String phoneNo; // 手机号
	RequestResponse response; // 请求响应

	/**
	 * 构造函数，初始化请求命令
	 */
	public SendCodeRequest() {
	}

	/**
	 * 注册监听器
	 */
	private void registerListeners() {
		// A new set is built on every start, so unregister always receives the set tied to the
		// latest requestId.
		this.listeners = new ListenerSet(); // 初始化监听器集合
		this.listeners.addDataListener(new SendCodeSuccessListener(this)); // 注册成功监听器
		this.listeners.addFailListener(new SendCodeStatusListener(this)); // 注册状态监听器
		this.listeners.addErrorListener(new SendCodeErrorListener(this)); // 注册错误监听器
	}

	/**
	 * 取消监听器注册
	 */
	private void unregisterListener() {
		try {
			// If unregister throws, the map entry stays and the exception is only printed.
			NetworkManager.getInstance().cancel(this.requestId, this.listeners); // 取消监听器注册
			this.pendingRequests.remove(Integer.valueOf(this.requestId)); // 从待处理请求中移除
		} catch (Exception e) {
			e.printStackTrace(); // 打印异常信息
		}
	}

	/**
	 * 处理响应数据
	 * @param id 请求ID
	 */
	final void onResponse(int id) {
		// The lookup must run before unregisterListener, which removes this same id from the map.
		PendingRequest request = (PendingRequest) this.pendingRequests.get(id); // 获取请求
		unregisterListener(); // 取消监听器注册

		// An empty payload is reported as -3. The response passed is whatever an earlier call
		// left, or null on the first call.
		if ((request.getData() == null) || (request.getData().length == 0)) {
			notifyResult(this.response, -3, null); // 数据为空，返回错误
			return;
		}

		this.response = new RequestResponse(request.getData()); // 创建请求响应对象

		// By this point this.response already holds the invalid parse, and that object is what the
		// callback receives with -3.
		if (!this.response.isValid()) {
			Logger.error(this.tag, "Invalid data!", this.context); // 数据无效，打印错误信息
			notifyResult(this.response, -3, null); // 返回错误
			return;
		}

		// Every valid code reaches the callback unchanged. Code 2 also clears the global login
		// flag and token before the callback.
		int code = this.response.getResultCode(); // 获取响应码
		switch (code) {
		case 0:
			Logger.info(this.tag, "success request data!", this.context); // 请求数据成功
			break;
		case 2:
			Logger.error(this.tag, "this error code is " + code, this.context); // 请求数据出错
			PlatformState.loggedIn = false;
			PlatformState.accessToken = null;
			break;
		default:
			Logger.error(this.tag, "this error code is " + code, this.context); // 请求数据出错
		}
		notifyResult(this.response, code, null); // 返回响应码和结果
	}

	/**
	 * 发送请求
	 * @return 请求ID
	 */
	private int sendRequest() {
		PendingRequest request = new PendingRequest(); // 创建待处理请求对象
		NetworkManager networkManager = NetworkManager.getInstance();
		CommandConfig.getInstance();
		// requestId is overwritten here, so listeners only accept callbacks for the most recent
		// send.
		this.requestId = networkManager.send(CommandConfig.getUrl(57, ServerConfig.encodedCommandA), buildPacket(), request, null, this.listeners, this.context); // 发送请求
		this.pendingRequests.put(Integer.valueOf(this.requestId), request); // 将请求添加到待处理请求中
		return this.requestId;
	}

	/**
	 * 构建请求数据包
	 * @return 请求数据包数据
	 */
	private byte[] buildPacket() {
		RequestEncoder encoder = new RequestEncoder((byte) 2, (short) 57, this.context); // 创建请求编码器
		return encoder.encode(buildParams()); // 构建请求数据包
	}

	/**
	 * 构建请求参数
	 * @return 请求参数集合
	 */
	private HashMap buildParams() {
		Logger.info("TAG", "Set request parameters!", this.context); // 构建请求参数
		ParamMap params = new ParamMap(); // 创建参数集合
		// Only the phone number is sent with this command.
		params.add("PhoneNo", this.phoneNo); // 添加手机号参数
		return params; // 返回参数集合
	}

	/**
	 * 开始发送请求
	 * @param phoneNo 手机号
	 * @param context 上下文
	 * @param callback 结果回调接口
	 * @return 请求ID
	 */
	public int start(String phoneNo, Context context, ResultCallback callback) {
		// Fields are set before sending because buildParams reads them while the packet is built.
		this.phoneNo = phoneNo; // 设置手机号
		this.context = context; // 设置上下文
		this.callback = callback; // 设置回调接口

		registerListeners(); // 注册监听器
		Logger.info(this.tag, "begin request data!", this.context); // 开始请求数据
		return sendRequest(); // 发送请求
	}
}
