/*
 * Logs the download progress messages posted to a main-looper Handler: what 0 logs the start with
 * a Long size in msg.obj, 3 logs success, 2 is ignored, and any other code logs an error.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class DownloadMessageHandler implements Handler.Callback {

	@Override
	public boolean handleMessage(Message msg) {
		boolean ret = false;
		switch (msg.what) {
		case 0:
			SdkLogger.logUpdate("UIRexDownload", "updatePackageDown",
					"资源模块－更新包下载－下载开始，下载文件大小＝" + (Long) msg.obj);
			break;
		case 2:
			// 不处理
			break;
		case 3:
			SdkLogger.logUpdate("UIRexDownload", "updatePackageDown",
					"资源模块－更新包下载－下载成功");
			break;
		default:
			SdkLogger.logUpdate("UIRexDownload", "updatePackageDown",
					"资源模块－更新包下载－下载出错");
		}

		// Returning false leaves the message unconsumed, so the Handler's own handleMessage still
		// runs after this callback.
		return ret;
	}

}
