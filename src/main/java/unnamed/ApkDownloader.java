/*
 * Downloads a URL into a temporary .apk file on a background thread and posts a progress message
 * after each chunk. It then either opens the file with the system package installer or shows a
 * failure dialog. work calls download, which records success, and onWorkDone reads that flag on
 * the UI thread. ProgressHandler reads downloadedSize and totalSize to build the percentage, and
 * DownloadFailListener reads apkFile and callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ApkDownloader extends ProgressTask {
	private String url;
	File apkFile;
	private boolean success;
	PayCallback2 callback;
	long totalSize;
	long downloadedSize;
	private Handler progressHandler;

	public ApkDownloader(Context context, String downloadUrl) {
		super(context, "已下载 0%");
		this.url = "http://mobile.yeepay.com/sdk/Android/YeepayClient.apk";
		this.success = false;
		// A fixed expected byte count used as the percentage denominator; it is not taken from the
		// response.
		this.totalSize = 536072L;
		this.downloadedSize = 0L;
		this.progressHandler = new ProgressHandler(this);
		// The caller's URL replaces the default assigned above.
		this.url = downloadUrl;
	}

	private Void download() {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			try {
				// 获得资源路径
				URL Url = new URL(this.url);
				// 获得连接
				URLConnection connection = Url.openConnection();
				// 连接
				connection.connect();
				// 获得文件的输入流
				inputStream = connection.getInputStream();
				if (inputStream != null) {
					this.apkFile = File.createTempFile("yeepay", ".apk");
					outputStream = new FileOutputStream(
							apkFile);
					int readSize = 0;
					byte[] io = new byte[128];
					do {
						// Each pass reads at most 128 bytes, and read returns -1 at end of stream,
						// which ends the loop.
						readSize = inputStream.read(io);
						this.downloadedSize += (long) readSize;
						if (readSize <= 0) {
							break;
						}
						outputStream.write(io, 0, readSize);
						// One message is sent per written chunk, and the handler recomputes the
						// percentage from downloadedSize each time.
						Message msg = this.progressHandler
								.obtainMessage(1);
						this.progressHandler.sendMessage(msg);
					} while (true);
					outputStream.close();
					outputStream = null;
					this.success = true;
				} else {
					throw new RuntimeException("stream is null");
				}
			} catch (Exception e) {
				// Any failure, including a null stream, leaves success false, so onWorkDone shows
				// the failure dialog.
				this.success = false;
			}
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	@Override
	protected final Void work() {
		return this.download();
	}

	public final void setCallback(PayCallback2 callback) {
		this.callback = callback;
	}

	@Override
	protected final void onWorkDone(Void result) {
		// super dismisses the progress dialog before either outcome.
		super.onWorkDone(result);
		if (this.success) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri apkUri = Uri.fromFile(this.apkFile);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			this.context.startActivity(intent);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			builder.setTitle(PayResources
					.getString("selrovan_pay_client_title"));
			builder.setIcon(PayResources.getDrawable("selrovan_pay_title_icon"));
			builder.setMessage(PayResources
					.getString("selrovan_pay_download_fail"));
			builder.setPositiveButton(
					PayResources.getString("selrovan_pay_btn_sure"),
					new DownloadFailListener(this));
			builder.setCancelable(false);
			builder.show();
		}

	}
}
