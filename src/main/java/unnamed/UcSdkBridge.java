/*
 * Connects the host activity to SdkFacade2 through one shared instance. getInstance stores the
 * current context, intent and spId. initUc fetches the ids from the backend and initializes the
 * SDK; on success UcInitCallback calls handleAction. handleAction copies the intent extras into
 * the bundle and runs login, user center or pay depending on the action field of the user-info
 * XML. The callbacks read bundle, intent and context straight from this object.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCUIStyle;
import cn.brivalio.middleware.util.BrivaLioApplication;

import java.util.Map;

public class UcSdkBridge {
	private static UcSdkBridge instance;
	/**
	 * Read from the XML only when the instance is first created. Boolean.valueOf is true only for
	 * "true", ignoring case.
	 */
	private static boolean isDebug;
	/**
	 * Package-private so the callbacks can fill in the result intent and bundle.
	 */
	Intent intent;
	Bundle bundle;
	Context context;
	private int spId;
	static UserInfoApi userInfoApi = new UserInfoApi();

	private UcSdkBridge() {
	}

	/**
	 * Context, intent and spId are replaced on every call, so callbacks still pending deliver
	 * their result to the most recent activity.
	 */
	public static UcSdkBridge getInstance(Context context, Intent intent, int spId) {
		if (instance == null) {
			instance = new UcSdkBridge();
			isDebug = Boolean.valueOf(ApiClient.getXmlField("isDebug"));
		}
		instance.context = context;
		instance.intent = intent;
		instance.spId = spId;
		return instance;
	}

	private void login(boolean forceLogin) throws UcException {
		SdkFacade2.getInstance().login(context, new LoginCallback2(
				this, forceLogin));
	}

	private void userCenter() throws UcException {
		SdkFacade2.getInstance().enterUserCenter(context,
				new UserCenterCallback(this));
	}

	/**
	 * Creates the backend order, then pays with the order info "email@name" taken from the
	 * profile. Any failure shows a toast and skips the pay call. The delayed task is posted once
	 * pay has been started, and PayCallback3 posts it again when the result arrives.
	 */
	private void payOrder() throws UcException {
		String extinfo = ApiClient.getXmlField("extinfo");
		Long serverId = Long.valueOf(ApiClient.getXmlField("serverSeq"));
		UserProfile up = null;
		try {
			up = ApiClient.createOrder(spId, serverId, extinfo);
		} catch (Exception e) {
			e.printStackTrace();
			String message = "创建订单失败";
			if(e.getMessage() != null && e.getMessage().length() > 0){
				message = e.getMessage();
			}
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		if (up == null || up.getId() == null || up.getId() == 0 ) {
			Toast.makeText(context, "创建订单失败", Toast.LENGTH_SHORT).show();
		} else {
			String orderAccount = up.getName();

			PayInfo info = new PayInfo();

			info.setSuccess(true);
			info.setOrderInfo(new StringBuilder().append(up.getEmail()).append("@")
					.append(up.getName()).toString());

			SdkFacade2.getInstance().pay(context, info,
					new PayCallback3(this));
		}
		BrivaLioApplication.getInstance().postDelayedTask();
	}

	public void initUc() {
		ResultCallback3 ucInitCallback = new UcInitCallback(this);
		try {
			Map gameIds = userInfoApi.fetchGameIds();

			Dimensions dimensions = new Dimensions();
			// The ids map to height = cpId, width = gameId and depth = serverId. A null map from
			// fetchGameIds throws here and ends in the catch.
			dimensions.setHeight(((Integer) gameIds.get("cpId")).intValue());
			dimensions.setWidth(((Integer) gameIds.get("gameId")).intValue());
			dimensions
					.setDepth(((Integer) gameIds.get("serverId")).intValue());

			SdkFacade2.getInstance().setUiStyle(UCUIStyle.STANDARD);
			SdkFacade2.getInstance().init(context, UCLogLevel.DEBUG,
					isDebug, dimensions, ucInitCallback);
		} catch (Exception e) {
			e.printStackTrace();
			BrivaLioApplication.getInstance().postDelayedTask();
			Toast.makeText(context, "UC初始化异常",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void handleAction() throws UcException {
		// The original extras are reused, so the result carries them plus whatever the callbacks
		// add. Missing extras give an empty bundle.
		this.bundle = intent.getExtras();
		if (this.bundle == null) {
			this.bundle = new Bundle();
		}
		// An unknown or empty action does nothing.
		String action = ApiClient.getXmlField("action");
		if ("action_login_view".equals(action))
			login(true);
		else if ("action_user_center_view".equals(action))
			userCenter();
		else if ("action_pay_view".equals(action))
			payOrder();
	}
}
