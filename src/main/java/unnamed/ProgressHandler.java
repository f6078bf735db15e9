/*
 * Runs on the thread whose looper created the handler. For message 1 it sets the dialog text to
 * downloadedSize over totalSize as a whole percent capped at 100; for example, 268036 of 536072
 * gives 50.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	private ApkDownloader downloader;

	ProgressHandler(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int percent = (int) ((float) this.downloader.downloadedSize / (float) this.downloader.totalSize * 100.0F);
			if (percent > 100) {
				percent = 100;
			}

			this.downloader.progressDialog.setMessage(
					"\u5df2\u4e0b\u8f7d " + percent + "%");
		default:
			break;
		}
	}
}
