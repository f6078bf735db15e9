/*
 * Applies UrlImageLoader results on the handler's thread. Code 0 marks the load done and shows the
 * drawable if it is non-null. Other codes only log the failed URL and keep the placeholder.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class LoadImageHandler extends Handler {
	final UrlImageLoader owner;

	LoadImageHandler(UrlImageLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.loadState = 0;
			Drawable d = (Drawable) msg.obj;
			if (d != null)
				owner.imageView.setImageDrawable(d);
			break;

		default:
			// 如果需要显示错误图片则在这里操作
			if (owner.currentUrl != null) {
				Log.d("LoadImageUrlHelper", "Load Fail:" + owner.currentUrl);
			}
			break;
		}
	}
}
