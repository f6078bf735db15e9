/*
 * Click handler that runs a login view on channel 1 with the current ApiClient ticket, passing the
 * serialized config to the SDK's execute call.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

/**
 * 默认的登录展示测试
 */
public class LoginSimpleListener implements View.OnClickListener {

	public LoginSimpleListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		MainActivity.getConfig(activity).setAction("action_login_view");
		MainActivity.getConfig(activity).setChannelId(1);// 默认渠道
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
		// There is no setSdk call here, so execute runs on whichever SDK was stored on the
		// activity earlier.
		MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
	}

	final MainActivity activity;
}
