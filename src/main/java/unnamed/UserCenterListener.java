package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

/**
 * UC的用户中心测试
 */
public class UserCenterListener implements View.OnClickListener {

	public UserCenterListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		MainActivity.setSdk(activity, PlatformDispatcher.getInstance());
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		MainActivity.getConfig(activity).setAction("action_user_center_view");
		// Only ticket, action and channel are set. Amount and extra info stay as the config holds
		// them.
		MainActivity.getConfig(activity).setChannelId(168);// UC渠道
		// 设定测试模式
		String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
		// Applied to the serialized string after toXml, so later toXml calls do not carry it.
		xmlStr = XmlUtil.setXmlTagValue(xmlStr, "isDebug", "true");
		ApiClient.setUserInfo(xmlStr);
		MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
	}

	final MainActivity activity;
}
