/*
 * Click handler that sends a logout request for channel 8 through the platform dispatcher, with
 * the current ticket, amount 1 and extra info "test91", as XML built from the activity's config.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

/**
 *测试渠道91的登出
 */
public class LogoutTestListener implements View.OnClickListener {

	public LogoutTestListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		MainActivity.setSdk(activity, PlatformDispatcher.getInstance());
		MainActivity.getConfig(activity).setAction("action_logout_view");
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		MainActivity.getConfig(activity).setChannelId(8);
		MainActivity.getConfig(activity).setAmount(1L);
		MainActivity.getConfig(activity).setExtraInfo("test91");
		// toXml takes a snapshot of the config, so every setter must run before this line, and
		// later config changes would not reach execute.
		String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
		MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
	}

	final MainActivity activity;
}
