/*
 * Click handler that executes a pay request on channel 1 for amount 9 with extra info "test" and
 * the current ticket, without the debug tag.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

/**
 * 默认的充值测试
 */
public class PayTestSimpleListener implements View.OnClickListener {

	public PayTestSimpleListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		// The dispatcher is installed first so that the getSdk call at the end reaches it.
		MainActivity.setSdk(activity, PlatformDispatcher.getInstance());
		MainActivity.getConfig(activity).setAction("action_pay_view");
		MainActivity.getConfig(activity).setAmount(9L);
		MainActivity.getConfig(activity).setExtraInfo("test");
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		MainActivity.getConfig(activity).setChannelId(1);// 默认渠道
		String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
		MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
	}
	final MainActivity activity;
}
