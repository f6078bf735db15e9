/*
 * Turns result codes posted by the download service into DownloadListener calls on the
 * constructor's handler: 1 is start, 2 is progress from the DownloadSize and FileSize longs, 3 is
 * success, and 4 is failure with the Reason int. Any other code is ignored.
 */
package com.nd.commplatform.userlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import unnamed.DownloadListener;

final class DownloadResultReceiver extends ResultReceiver {

	final DownloadRequest owner;

	public DownloadResultReceiver(DownloadRequest owner, Handler handler,
			DownloadListener listener) {
		super(handler);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		switch (resultCode) {
		case 1:
			listener.onStart();
			break;
		case 2:
			long downloadSize = resultData.getLong("DownloadSize");
			long fileSize = resultData.getLong("FileSize");
			listener.onProgress(downloadSize, fileSize);
			break;
		case 3:
			listener.onSuccess();
			break;
		case 4:
			int reason = resultData.getInt("Reason");
			listener.onFailure(reason);
			break;
		}
	}

	private DownloadListener listener;
}
