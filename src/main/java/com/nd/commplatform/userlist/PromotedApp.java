package com.nd.commplatform.userlist;

import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.entry.NdAppPromotion;

import unnamed.AppUpdateInfo;
import unnamed.DownloadListener;
import unnamed.R;
import unnamed.SoftDownloadTask;

/**
 * One promoted app of the promotion list: the app's id, name, icon checksum and note, and its
 * download: the update info asked for first, then the app's file fetched by the download service.
 */
public class PromotedApp {
	private final NdAppPromotion promotion;
	private AppUpdateInfo updateInfo;
	private SoftDownloadTask task;

	public PromotedApp(NdAppPromotion promotion) {
		this.promotion = promotion;
	}

	public int getAppId() {
		return promotion.getAppId();
	}

	public String getAppName() {
		return promotion.getAppName();
	}

	public String getIconChecksum() {
		return promotion.getCheckSum();
	}

	public String getNote() {
		return promotion.getNote();
	}

	/** Asks for the app's download; SoftDownloadTask refuses a second ask while one is out. */
	public void download(Context context) {
		if (task == null) {
			task = new SoftDownloadTask(this);
		}
		task.startDownload(context);
	}

	public static void setUpdateInfo(PromotedApp item, AppUpdateInfo info) {
		item.updateInfo = info;
	}

	/** Fetches the app's file named by the update info, telling how it ended. */
	public static void downloadFile(PromotedApp item, final Context context) {
		AppUpdateInfo info = item.updateInfo;
		// the download service keeps the file under its own directory, by this name
		String name = item.getAppName() + ".apk";
		new DownloadRequest(name, info.getDownloadUrl(), info.getSize(), name).download(
				context, new DownloadListener() {
					public void onStart() {
					}

					public void onProgress(long downloaded, long total) {
					}

					public void onSuccess() {
						Toast.makeText(context, R.string.nd_download_done, Toast.LENGTH_SHORT).show();
					}

					public void onFailure(int reason) {
						Toast.makeText(context, R.string.nd_download_failed, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
