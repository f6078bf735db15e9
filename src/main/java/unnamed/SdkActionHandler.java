package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import cn.brivalio.middleware.util.BrivaLioApplication;

public class SdkActionHandler {

	Context context;

	Intent intent;
	Bundle extras;
	private static SdkActionHandler instance;
	private HandlerThread initThread;

	public static SdkActionHandler of(Context context, Intent intent) {
		if (instance == null) {
			instance = new SdkActionHandler();
		}
		instance.context = context;
		instance.intent = intent;
		return instance;
	}

	private void finishPay(int channelNum) {
		extras = intent.getExtras();
		if (extras == null) {
			extras = new Bundle();
		}

		UserProfile order = createOrder(channelNum);

		if (order != null) {
			submitOrder(order);
		}

		intent.putExtras(extras);
		((Activity) context).setResult(Activity.RESULT_OK, intent);
		BrivaLioApplication.getInstance().postDelayedTask();

	}

	private void submitOrder(UserProfile order) {
		LoginState.getInstance().submitPayment(order.getName(), 0, order.getEmail(), context);
	}

	private UserProfile createOrder(int channelNum) {

		String extinfo = ApiClient.getXmlField("extinfo");
		Long serverSeq = Long.valueOf(ApiClient.getXmlField("serverSeq"));

		UserProfile order = null;
		try {
			order = ApiClient.createOrder(channelNum, serverSeq, extinfo);
		} catch (Exception e) {
			e.printStackTrace();
			String msg = "创建订单失败";
			if (e.getMessage() != null && e.getMessage().length() > 0) {
				msg = e.getMessage();
			}

			extras.putInt("code", 1002);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		return order;
	}

	final void startInit() {
		LoginState.getInstance().clearStatus(0);
		setupSdk();
	}

	private void setupSdk() {
		LoginState.getInstance().clearStatus(0);
		ContextParams params = new ContextParams();
		params.setContext(context);
		// app id and app key issued by the payment service
		params.setCode(0);
		params.setMessage("YOUR_APP_KEY");
		LoginState.getInstance().register(0, params);
		LoginState.getInstance().clearStatus(1);

	}

	private void logout() {
		LoginState.getInstance().logout(1, context);
		try {
			ApiClient.logout();
			BrivaLioApplication.getInstance().postDelayedTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void login() {

		LoginState.getInstance().login(context, new LoginCallback(this));
	}

	private void openUserCenter() {
		LoginState.getInstance().enterUserCenter(0, context);
		BrivaLioApplication.getInstance().postDelayedTask();
	}

	public void startInitThread() {
		initThread = new HandlerThread("init[sdk]", android.os.Process.THREAD_PRIORITY_BACKGROUND);
		initThread.start();
		new Handler(initThread.getLooper()).post(new InitTask2(this));
	}

	public void dispatchAction(int channelNum, String action) {
		if ("action_login_view".equals(action)) {
			login();
		} else if ("action_logout_view".equals(action)) {
			logout();
		} else if ("action_user_center_view".equals(action)) {

			openUserCenter();
		} else if ("action_pay_view".equals(action)) {

			finishPay(channelNum);
		}

	}

}
