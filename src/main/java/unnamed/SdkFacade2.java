/*
 * Singleton entry point for a host app. init stores context, config and the init listener, then
 * starts initialization. login, pay and enterUserCenter register their listener first, check the
 * init and login flags, and either start a named session or post an error code to that listener. A
 * null listener, or a null context for init, throws at once; other failures arrive later on the
 * main thread.
 */
package unnamed;

import android.content.Context;

import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCUIStyle;

public class SdkFacade2 {

	private static SdkFacade2 instance = null;

	private SdkFacade2() {
		// Empty
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized SdkFacade2 getInstance() {
		if (instance == null) {
			instance = new SdkFacade2();
		}
		return instance;
	}

	/**
	 * The listener is checked before the context. The application context is stored rather than
	 * the one passed in, and the init listener is registered before startInit so a posted init
	 * result reaches it.
	 */
	public void init(Context appContext, UCLogLevel logLevel, boolean isDebug, Dimensions config, ResultCallback3 initListener) throws UcException {
		if (initListener == null) {
			throw new UcException("初始化回调侦听器（listener）为空！");
		}
		if (appContext == null) {
			throw new UcException("应用上下文（ctx）不能为空！");
		}
		GlobalState.appContext = appContext.getApplicationContext();
		GlobalState.debug = isDebug;
		GlobalState.config = config;
		GlobalState.deviceId = PackParamReader.getChannelId(appContext);
		SdkLogger.setLogLevel(logLevel);
		SdkLogger.logStat("init", "enter", "");
		CallbackRegistry.setProfileLookup((ProfileProvider) null);
		CallbackRegistry.setInitListener(initListener);
		CommonUtil.installCrashHandler(GlobalState.appContext);
		SdkInitializer.startInit();
	}

	public void login(Context context, ResultCallback3 listener) throws UcException {
		SdkLogger.logStat("login", "enter", "");
		if (listener == null) {
			throw new UcException("登录回调侦听器（listener）为空！");
		}
		// Unlike init, the passed context itself replaces the global one; the listener is
		// registered before the checks so the error results below reach it.
		GlobalState.appContext = context;
		CallbackRegistry.setLoginListener(listener);
		if (!GlobalState.initialized) {
			SdkLogger.logErrorMessage("UCGameSDK", "login", "CP API call error", "在未成功初始化的状态下调用 login 方法！");
			CallbackRegistry.postLoginResult(-10, "没有进行初始化，请在初始化成功再调用登录功能！");
		} else {
			CallbackRegistry.setProfileLookup((ProfileProvider) null);
			String loginUrl = ServerUrls.getCachedUrl("ucid");
			// A null or empty cached url is reported as -10, the same code as a missing init.
			if (loginUrl != null && loginUrl.length() > 0) {
				SessionManager2.start("login");
			} else {
				SdkLogger.logErrorMessage("UCGameSDK", "login", "CP API call error", "登录调用时 SDK Server 登录服务的URL为空，需检查初始化是否存在问题！");
				CallbackRegistry.postLoginResult(-10, "初始化时获取的登录地址为空,需要检查SDK Server接口返回！");
			}
		}
	}

	public void pay(Context context, PayInfo payInfo, ResultCallback3 payListener) throws UcException {
		SdkLogger.logStat("pay", "enter", "");
		if (payListener == null) {
			throw new UcException("充值回调侦听器（listener）为空！");
		}
		GlobalState.appContext = context;
		CallbackRegistry.setPayListener(payListener);
		// Codes: -10 for no init or no pay url, -11 for not logged in, each with a null payload.
		if (!GlobalState.initialized) {
			SdkLogger.logErrorMessage("UCGameSDK", "pay", "CP API call error", "在未成功初始化的状态下调用 pay 方法！");
			CallbackRegistry.postPayResult(-10, (PageState2) null);
		} else if (!GlobalState.loggedIn) {
			SdkLogger.logErrorMessage("UCGameSDK", "pay", "CP API call error", "在未成功登录的状态下调用 pay 方法！");
			CallbackRegistry.postPayResult(-11, (PageState2) null);
		} else {
			String payUrl = ServerUrls.getCachedUrl("pay");
			if (payUrl != null && payUrl.length() > 0) {
				GlobalState.payInfo = payInfo;
				// payInfo may be null; when present with a nonzero amount and a config set, the
				// amount goes into the config through setDepth.
				if (GlobalState.payInfo != null && GlobalState.config != null && GlobalState.payInfo.getAmount() != 0) {
					GlobalState.config.setDepth(GlobalState.payInfo.getAmount());
				}
				SessionManager2.start("pay");
			} else {
				SdkLogger.logErrorMessage("UCGameSDK", "pay", "CP API call error", "充值调用时 SDK Server 支付服务的URL为空，需检查初始化是否存在问题！");
				CallbackRegistry.postPayResult(-10, (PageState2) null);
			}
		}
	}

	public void setUiStyle(UCUIStyle uiStyle) {
		GlobalState.uiStyle = uiStyle;
	}

	public String getUserId() {
		return GlobalState.userId;
	}

	public void enterUserCenter(Context context, ResultCallback3 userCenterListener) throws UcException {
		SdkLogger.logStat("userCenter", "enter", "");
		if (userCenterListener == null) {
			throw new UcException("个人中心回调侦听器（listener）为空！");
		}
		GlobalState.appContext = context;
		CallbackRegistry.setUserCenterListener(userCenterListener);
		// Same -10 / -11 split as pay, with a message string instead of a null payload.
		if (!GlobalState.initialized) {
			SdkLogger.logErrorMessage("UCGameSDK", "enterUserCenter", "CP API call error", "在未成功初始化的状态下调用 enterUserCenter 方法！");
			CallbackRegistry.postUserCenterResult(-10, "没有进登录，请在登录成功后再调用登录功能！");
		} else if (!GlobalState.loggedIn) {
			SdkLogger.logErrorMessage("UCGameSDK", "enterUserCenter", "CP API call error", "在未成功登录的状态下调用 enterUserCenter 方法！");
			CallbackRegistry.postUserCenterResult(-11, "没有进登录，请在登录成功后再调用个人中心功能！");
		} else {
			SessionManager2.start("userCenter");
		}
	}

}
