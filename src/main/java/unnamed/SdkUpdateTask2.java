package unnamed;

import android.os.Message;
import android.util.Log;

import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;

public class SdkUpdateTask2 implements Runnable {

	final BrivaLioMiddleWareActivity activity;

	public SdkUpdateTask2(BrivaLioMiddleWareActivity _this) {
		this.activity = _this;
	}

	@Override
	public void run() {
		Log.v("Tag", "updatesdk in thread");

		BrivaLioMiddleWareActivity.getReceiverRegistry(activity).syncSdkLibraries(BrivaLioMiddleWareActivity.getActivityContext(activity));
		Message msg = new Message();
		msg.what = 1;
		BrivaLioMiddleWareActivity.getHandler(activity).sendMessage(msg);

	}

}
