/*
 * Turns the download thread's message codes into dialog updates. Code 0 sets the total and an
 * optional file path, and 1 updates progress. Codes 3, 5 and 6 show a retrying message and post
 * code 4 after three seconds. Code 4 spends one of maxRetries and clicks retryButton, or shows the
 * final failure once the count reaches zero.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DownloadHandler extends Handler{
	final DownloadDialog dialog;
	
	DownloadHandler(final DownloadDialog dialog) {
		this.dialog = dialog;
	}
	
	public void handleMessage(Message msg) {
		int size = 0;
		
		switch (msg.what) {
		case 0: // 开始下载，arg1为文件大小
			size = msg.arg1;
			dialog.setTotalSize((double) size);
			if(msg.obj != null)
				dialog.filePath = (String)msg.obj;
			dialog.tipText.setText("正在下载，请稍候...");
			break;
		case 1: // 更新已下载大小
			size = msg.arg1;
			dialog.updateProgress(size);
			break;
		case 3: // 连接超时
			dialog.infoLayout.setVisibility(View.GONE);
			dialog.failText.setVisibility(View.VISIBLE);
			dialog.failText.setText("网络连接超时，正在重试...");
			dialog.handler.sendEmptyMessageDelayed(4, 3000);
			break;
		case 4: // 重试下载
			// The count drops before the test, so with maxRetries at 3 the first two code-4
			// messages retry and the third gives up.
			dialog.maxRetries--;
			if(dialog.maxRetries > 0) { // 显示重试状态
			    dialog.tipText.setText("正在获取下载文件大小，请稍候...");
				dialog.retryButton.performClick();
			} else {
				dialog.tipText.setVisibility(View.GONE);
			    dialog.progressBar.setVisibility(View.GONE);
			    dialog.infoLayout.setVisibility(View.GONE);
			    dialog.failText.setVisibility(View.VISIBLE);
			    dialog.failText.setText("很抱歉下载失败，请检查网络后重新下载。");
			    // Restores the count so a later failure gets a fresh set of attempts.
			    dialog.maxRetries = 7;
			}
			break;
		case 5: // 下载异常
			dialog.infoLayout.setVisibility(View.GONE);
			dialog.failText.setVisibility(View.VISIBLE);
			dialog.failText.setText("下载出现异常，正在重试...");
			dialog.handler.sendEmptyMessageDelayed(4, 3000);
			break;
		case 6: // 网络异常
			dialog.infoLayout.setVisibility(View.GONE);
			dialog.failText.setVisibility(View.VISIBLE);
			dialog.failText.setText("网络连接超时，正在重试...");
			dialog.handler.sendEmptyMessageDelayed(4, 3000);
			break;
		}
	};	
}
