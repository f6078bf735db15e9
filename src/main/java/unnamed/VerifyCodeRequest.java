package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Sends command 60 carrying the phone number and verification code. Results come back through the
 * three listeners registered in start.
 */
public class VerifyCodeRequest extends BaseRequest {

	private final short command = 60; // 验证码请求的命令编码
	private ListenerSet listeners; // 监听器集合
	int requestId; // 请求ID
	/**
	 * Keyed by the request id returned from send. The entry is removed in unregisterListener once
	 * a data callback arrives.
	 */
	private HashMap pendingRequests = new HashMap(); // 待请求列表
	private String phoneNo; // 手机号
	private String verifyCode; // 验证码
	RequestResponse response;

	/**
	 * 构造函数，初始化验证码请求
	 */
	public VerifyCodeRequest() {
	}

	/**
	 * 注册监听器
	 */
	private void registerListeners() {
		// A new set is built on every start, so unregister always receives the set tied to the
		// latest requestId.
		this.listeners = new ListenerSet(); // 创建监听器集合
		this.listeners.addDataListener(new VerifyCodeSuccessListener(this)); // 注册成功监听器
		this.listeners.addFailListener(new VerifyCodeStatusListener(this)); // 注册状态监听器
		this.listeners.addErrorListener(new VerifyCodeErrorListener(this)); // 注册错误监听器
	}

	/**
	 * 取消监听器注册
	 */
	private void unregisterListener() {
		try {
			// If unregister throws, the map entry stays and the exception is only printed.
			NetworkManager.getInstance().cancel(this.requestId, this.listeners); // 取消监听器注册
			this.pendingRequests.remove(Integer.valueOf(this.requestId)); // 从待请求列表中移除
		} catch (Exception exception) {
			exception.printStackTrace(); // 输出异常堆栈信息
		}
	}

	/**
	 * 处理响应数据
	 * @param id 请求ID
	 */
	final void onResponse(int id) {
		// The lookup must run before unregisterListener, which removes this same id from the map.
		PendingRequest pendingRequest = (PendingRequest) this.pendingRequests.get(id); // 获取请求数据
		unregisterListener(); // 取消监听器注册

		// An empty payload is reported as -3. The response passed is whatever an earlier call
		// left, or null on the first call.
		if ((pendingRequest.getData() == null) || (pendingRequest.getData().length == 0)) {
			notifyResult(this.response, -3, null); // 无效数据错误
			return;
		}

		this.response = new RequestResponse(pendingRequest.getData()); // 创建请求响应对象

		// By this point this.response already holds the invalid parse, and that object is what the
		// callback receives with -3.
		if (!this.response.isValid()) {
			Logger.error(this.tag, "Invalid data!", this.context); // 数据无效错误
			notifyResult(this.response, -3, null); // 无效数据错误
			return;
		}

		// Every valid code reaches the callback unchanged. Code 2 also clears the global login
		// flag and token before the callback.
		int code = this.response.getResultCode(); // 获取响应代码
		switch (code) {
		case 0:
			Logger.info(this.tag, "success request data!", this.context); // 请求数据成功
			break;
		case 2:
			Logger.error(this.tag, "this error code is " + code, this.context); // 错误代码
			PlatformState.loggedIn = false; // 平台未登录
			PlatformState.accessToken = null; // 访问令牌为空
			break;
		default:
			Logger.error(this.tag, "this error code is " + code, this.context); // 错误代码
		}
		notifyResult(this.response, code, null); // 返回响应数据
	}

	/**
	 * 发送请求
	 * @return 请求ID
	 */
	private int sendRequest() {
		PendingRequest pendingRequest = new PendingRequest(); // 创建待请求对象
		NetworkManager networkManager = NetworkManager.getInstance(); // 获取网络管理器
		CommandConfig.getInstance(); // 获取命令配置
		String cmd = CommandConfig.getUrl(60, ServerConfig.encodedCommandA); // 获取命令
		// requestId is overwritten here, so listeners only accept callbacks for the most recent
		// send.
		this.requestId = networkManager.send(cmd, buildPacket(), pendingRequest, null, this.listeners, this.context); // 发送请求并获取请求ID
		this.pendingRequests.put(this.requestId, pendingRequest); // 添加待请求
		return this.requestId;
	}

	/**
	 * 构建请求数据包
	 * @return 请求数据包数据
	 */
	private byte[] buildPacket() {
		RequestEncoder requestEncoder = new RequestEncoder((byte) 2, (short) 60, this.context); // 创建请求编码器
		return requestEncoder.encode(buildParams()); // 构建请求数据包
	}

	/**
	 * 构建请求参数
	 * @return 请求参数集合
	 */
	private HashMap buildParams() {
		Logger.info("TAG", "Set request parameters!", this.context); // 设置请求参数
		ParamMap paramMap = new ParamMap(); // 创建参数集合
		paramMap.add("PhoneNo", this.phoneNo); // 添加手机号参数
		paramMap.add("VerifyCode", this.verifyCode); // 添加验证码参数
		return paramMap; // 返回参数集合
	}

	/**
	 * 启动请求
	 * @param verifyCode 验证码
	 * @param phoneNo 手机号
	 * @param context 上下文
	 * @param callback 结果回调接口
	 * @return 请求ID
	 */
	public int start(String verifyCode, String phoneNo, Context context, ResultCallback callback) {
		// The code comes first and the phone number second, the reverse of PhoneBindRequest, so
		// callers must not swap the two strings.
		this.verifyCode = verifyCode;
		this.phoneNo = phoneNo; // 设置手机号
		this.context = context; // 设置上下文
		this.callback = callback; // 设置回调接口

		registerListeners(); // 注册监听器
		Logger.info(this.tag, "begin request data!", this.context); // 开始请求数据
		return sendRequest(); // 发送请求
	}
}
