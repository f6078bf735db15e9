/*
 * Click handler that starts a pay view on channel 168 for amount 6 with extra info "test:uc" and
 * the current ticket. It then sets isDebug to true in the XML, records it through
 * ApiClient.setUserInfo and executes it via the platform dispatcher.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

/**
 * UC充值测试
 */
public class PayUcListener implements View.OnClickListener {

	public PayUcListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		MainActivity.setSdk(activity, PlatformDispatcher.getInstance());
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		MainActivity.getConfig(activity).setAction("action_pay_view");
		MainActivity.getConfig(activity).setChannelId(168);// UC渠道
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		MainActivity.getConfig(activity).setAmount(6L);
		MainActivity.getConfig(activity).setExtraInfo("test:uc");
		// 设定测试模式
		String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
		xmlStr = XmlUtil.setXmlTagValue(xmlStr, "isDebug", "true");
		// setUserInfo receives the same debug XML string that execute gets, so both see identical
		// settings.
		ApiClient.setUserInfo(xmlStr);
		MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
	}
	final MainActivity activity;
}
