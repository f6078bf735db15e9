/*
 * Handles the failure dialog's button by reporting cancellation to the downloader's callback and
 * finishing its context as an Activity. It also deletes any temporary file that was created.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class DownloadFailListener implements DialogInterface.OnClickListener {
	private ApkDownloader downloader;

	DownloadFailListener(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.downloader.callback.onCancel();
		((Activity) this.downloader.context).finish();
		if (this.downloader.apkFile != null && this.downloader.apkFile.exists()) {
			this.downloader.apkFile.delete();
		}

	}
}
