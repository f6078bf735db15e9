package com.nd.commplatform.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;

import unnamed.DownloadService;

/** The platform's download service: the Android Service that runs DownloadService's logic. */
public class NdDownloadService extends Service {
	private DownloadService downloads;

	public static void startDownload(Context context, String fileUrl, String fileName, long fileSize,
			ResultReceiver receiver, String title) {
		DownloadService.startDownload(context, fileName, fileUrl, fileSize, receiver, title);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloads = new DownloadService(this);
		downloads.init();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return downloads.handleStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return downloads.getBinder(intent);
	}
}
