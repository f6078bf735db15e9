/*
 * Click handler that builds a login request for channel 8 with the current ticket, installs the
 * platform dispatcher as the activity's SDK and executes the serialized config without the debug
 * tag.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

/**
 * 登录测试
 */
public class LoginTestListener implements View.OnClickListener {

	public LoginTestListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		MainActivity.getConfig(activity).setAction("action_login_view");
		MainActivity.getConfig(activity).setChannelId(8);
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		// setSdk runs before getSdk below, so execute goes to the dispatcher instance rather than
		// a previously stored SDK.
		MainActivity.setSdk(activity, PlatformDispatcher.getInstance());
		String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
		MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
	}

	final MainActivity activity;
}
