package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;

public class PlatformDispatcher {

	private static PlatformDispatcher instance = null;

	private int requestCode;

	private PlatformDispatcher() {

	}

	public static PlatformDispatcher getInstance() {
		if (instance == null) {
			instance = new PlatformDispatcher();
		}
		return instance;
	}

	public void dispatchChannel(String userInfo, Context context, Intent launchIntent) {

		ApiClient.setUserInfo(userInfo);
		
		switch (Integer.valueOf(ApiClient.getXmlField("promptChannel"))) {
		case 168: {
			UcSdkBridge ucHandler = UcSdkBridge.getInstance(context, launchIntent, 0);
			ucHandler.initUc();
			break;
		}

		case 8: {
			SdkActionHandler.of(context, launchIntent).startInitThread();
			break;
		}

		default:
			break;
		}

	}

	public void execute(String userInfo, Context context, Intent launchIntent) {

		String tempInfo = XmlUtil.setXmlTagValue(userInfo, "ticket", ApiClient.getTicket());
		ApiClient.setUserInfo(tempInfo);

		String action = ApiClient.getXmlField("action");
		
		if("action_init_sdk".equals(action)) {
			requestCode = 1013;
		} else if ("action_login_view".equals(action)) {
			requestCode = 1010;
		} else if ("action_pay_view".equals(action)) {
			requestCode = 1011;
		} else if("action_user_center_view".equals(action)) {
			requestCode = 1012;
		}
		
		Log.v("Tag", "brivalio platform execute api");
		if (launchIntent.getExtras() != null) {
			Log.v("Tag", "startActivityForResult go to BrivaLioMiddleWareActivity");
			launchIntent.setClass(context, BrivaLioMiddleWareActivity.class);
			((Activity) context).startActivityForResult(launchIntent, requestCode);
		}
	}

}
