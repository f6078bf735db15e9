/*
 * Drives a payment through OpenskyLoader. getInstance keeps one shared instance but initializes
 * the SDK again on each call. registerReceiver listens for login success and failure. pay first
 * creates a backend order through ApiClient, then registers for pay.result and login failure and
 * opens the pay dialog with the order's name as the order info.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.widget.Toast;

import cn.brivalio.middleware.util.BrivaLioApplication;

public class PayManager2 {
	public static PayManager2 instance;
	/**
	 * Null, passed as the string argument of the SDK init.
	 */
	public static final String emptyValue = null;
	public static PayManager2 getInstance(Activity activity) {
		if (instance == null) {
			instance = new PayManager2();
		}
		// Runs on every call, not only when the instance is created. Integer.valueOf("000000") is
		// 0.
		OpenskyLoader.initSdkWithFlag(activity, Integer.valueOf("000000"), emptyValue ,true);
		return instance;
	}

	public void registerReceiver(Activity activity, BroadcastReceiver receiver) {
		
		IntentFilter localFilter = new IntentFilter();
		localFilter.addAction(OpenskyLoader.loginOkAction);
		localFilter.addAction(OpenskyLoader.loginFailedAction);
		activity.registerReceiver(receiver, localFilter);
		OpenskyLoader.callInitMainActivity(activity);
	}
	
	/**
	 * Reads extinfo and serverSeq from the user-info XML. serverSeq is parsed outside the try, so
	 * a missing value throws NumberFormatException to the caller. An order failure shows a toast
	 * with the exception message, or a fixed text when there is none, and returns null.
	 */
	private UserProfile createOrder(Activity activity, int spId){
		String extinfo = ApiClient.getXmlField("extinfo");
		Long serverId = Long.valueOf(ApiClient.getXmlField("serverSeq"));
		UserProfile up = null;
		try {
			up = ApiClient.createOrder(spId, serverId, extinfo);
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
			String message = "创建订单失败";
			if(e.getMessage() != null && e.getMessage().length() > 0){
				message = e.getMessage();
			}
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
		return up;
	}
	
	public void pay(Activity activity, BroadcastReceiver receiver, int spId) {
		UserProfile up = createOrder(activity, spId);
		// A null profile, a null id or an id of 0 means there is no order. The delayed task is
		// still posted, and no receiver is registered.
		if (up == null || up.getId() == null || up.getId() == 0 ) {
			BrivaLioApplication.getInstance().postDelayedTask();
			return;
		}
		String orderInfo = up.getName();
		IntentFilter localFilter = new IntentFilter();
		//订阅消息
		localFilter.addAction("pay.result");
		localFilter.addAction(OpenskyLoader.loginFailedAction);
		activity.registerReceiver(receiver, localFilter);
		
		// Everything except the order name is a fixed literal, so only the order info changes from
		// one call to the next.
		OpenskyLoader.showPayDialog(
				activity, "3rd",
				activity.getPackageName(), "000000",
				1, "元宝", "100", "1人民币兑换10元宝",
				orderInfo, "", "");
		
	}
}
