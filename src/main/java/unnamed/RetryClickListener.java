/*
 * Retry button handler that acts only once the previous thread has finished. It resets the dialog
 * to its starting state and starts a fresh DownloadThread for the same URL.
 */
package unnamed;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
    final DownloadDialog dialog;
    
    RetryClickListener(final DownloadDialog dialog) {
        this.dialog = dialog;
    }
    
    public void onClick(View v) {
        if(dialog.done) {
        	dialog.failText.setVisibility(View.GONE);
        	dialog.tipText.setVisibility(View.VISIBLE);
            dialog.progressBar.setVisibility(View.VISIBLE);
            dialog.infoLayout.setVisibility(View.VISIBLE);
        	
            dialog.tipText.setText("正在获取下载文件大小，请稍候...");
            dialog.progressBar.setProgress(0);
            dialog.percentText.setText("0%");
            dialog.sizeText.setText("");
            dialog.downloadThread.interrupt();
            // Cleared before start, so further clicks are ignored until the new thread's finally
            // block sets it again.
            dialog.done = false;
            dialog.downloadThread = new DownloadThread(dialog, dialog.context, dialog.handler, dialog.url);
            dialog.downloadThread.start();
        }
    }
   
}
