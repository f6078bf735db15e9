/*
 * Click handler that sends a pay request for channel 8, amount 4 and extra info "test91" with the
 * current ticket through the platform dispatcher, leaving the XML without the debug tag.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

/**
 * 91充值测试
 */
public class PayTest91Listener implements View.OnClickListener {

	public PayTest91Listener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		MainActivity.setSdk(activity, PlatformDispatcher.getInstance());
		MainActivity.getConfig(activity).setAction("action_pay_view");
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		MainActivity.getConfig(activity).setChannelId(8);
		MainActivity.getConfig(activity).setAmount(4L);
		MainActivity.getConfig(activity).setExtraInfo("test91");
		// toXml takes a snapshot of the config, so every setter above must run before this line
		// for its value to reach execute.
		String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
		MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
	}
	final MainActivity activity;
}
