/*
 * Click handler that executes a pay request for channel 7, amount 1 and extra info "test:selrovan"
 * with the current ticket.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

/**
 * selrovan 充值测试
 */
public class PayTestSelroVanListener implements View.OnClickListener {

	public PayTestSelroVanListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		// setSdk must come before the getSdk call at the end, otherwise execute would reach
		// whatever SDK the activity held before.
		MainActivity.setSdk(activity, PlatformDispatcher.getInstance());
		MainActivity.getConfig(activity).setAction("action_pay_view");
		MainActivity.getConfig(activity).setTicket(ApiClient.getTicket());
		MainActivity.getConfig(activity).setChannelId(7);
		MainActivity.getConfig(activity).setAmount(1L);
		MainActivity.getConfig(activity).setExtraInfo("test:selrovan");
		String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
		MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
	}

	final MainActivity activity;

}
