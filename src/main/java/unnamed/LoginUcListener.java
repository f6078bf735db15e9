/*
 * Click handler that sends a login request for channel 168 with the current ticket through the
 * platform dispatcher in debug mode.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

/**
 * UC登录测试
 */
public class LoginUcListener implements View.OnClickListener {

	public LoginUcListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		MainActivity.setSdk(activity, PlatformDispatcher.getInstance());
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		MainActivity.getConfig(activity).setAction("action_login_view");
		MainActivity.getConfig(activity).setChannelId(168);// UC渠道
		// 设定测试模式
		String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
		// setXmlTagValue receives only the XML string, so the debug flag reaches ApiClient and
		// execute but the config object itself is not switched to debug.
		xmlStr = XmlUtil.setXmlTagValue(xmlStr, "isDebug", "true");
		ApiClient.setUserInfo(xmlStr);
		MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
	}
	final MainActivity activity;
}
