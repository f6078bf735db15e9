/*
 * Click handler that starts a pay view for channel 160 with amount 6 and the current ticket, then
 * marks the XML as debug, hands it to ApiClient and executes it through the platform dispatcher.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

/**
 * opensky 充值测试
 */
public class PayOpenskyListener implements View.OnClickListener {

	public PayOpenskyListener(MainActivity activity) {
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
		MainActivity.getConfig(activity).setChannelId(160);// opensky渠道
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		MainActivity.getConfig(activity).setAmount(6L);
		MainActivity.getConfig(activity).setExtraInfo("test:opensky");
		String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
		// Java strings are immutable, so the edited XML takes effect only because it is reassigned
		// to xmlStr before both uses below.
		xmlStr = XmlUtil.setXmlTagValue(xmlStr, "isDebug", "true");
		ApiClient.setUserInfo(xmlStr);
		MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
	}
	final MainActivity activity;
}
