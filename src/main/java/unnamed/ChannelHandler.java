package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;

public class ChannelHandler extends Handler {

	final BrivaLioMiddleWareActivity activity;

	public ChannelHandler(BrivaLioMiddleWareActivity _this) {
		this.activity = _this;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Log.v("Tag", "handle message to executeaction method");

			String channelId = null;

			Bundle bundle = new Bundle();
			bundle.putBoolean("KEY_START_FROM_OTHER_ACTIVITY", true);

			channelId = BrivaLioMiddleWareActivity.getReceiverRegistry(activity).loadApkChannelId(
					BrivaLioMiddleWareActivity.getActivityContext(activity), bundle,
					BrivaLioMiddleWareActivity.getDllPath(activity), BrivaLioMiddleWareActivity.getDirPath(activity), ApiClient.getXmlField("promptChannel"));

			Log.v("Tag", "channel id=" + channelId);

			if (channelId != null) {
				BrivaLioMiddleWareActivity.getReceiverRegistry(activity).executeAction(
						BrivaLioMiddleWareActivity.getActivityContext(activity),
						BrivaLioMiddleWareActivity.getLaunchIntent(activity), Integer.valueOf(channelId).intValue(),
						BrivaLioMiddleWareActivity.getDllPath(activity),
						BrivaLioMiddleWareActivity.getFilesPath(activity));

			}

		default:
			break;
		}
	}

}
