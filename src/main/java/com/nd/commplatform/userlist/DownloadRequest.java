/*
 * Holds one download's file path, url, size and name and passes them to
 * NdDownloadService.startDownload. When a listener is given, it attaches a DownloadResultReceiver
 * so that service results reach that listener.
 */
package com.nd.commplatform.userlist;

import android.content.Context;
import android.os.Handler;

import com.nd.commplatform.service.NdDownloadService;

import unnamed.DownloadListener;

public class DownloadRequest {
	public DownloadRequest(String filePath, String url, long fileSize,
			String fileName) {
		this.filePath = filePath;
		this.url = url;
		this.fileSize = fileSize;
		this.fileName = fileName;
	}

	public boolean download(Context context, DownloadListener dc) {

		if (dc != null) {
			// new Handler() binds to the calling thread's Looper, so listener callbacks run on the
			// thread that called download.
			receiver = new DownloadResultReceiver(this, new Handler(), dc);
		}
		NdDownloadService.startDownload(context, url, filePath, fileSize,
				receiver, fileName);
		return true;
	}

	private DownloadResultReceiver receiver;

	private String filePath;

	private String url;

	private long fileSize;

	private String fileName;
}
