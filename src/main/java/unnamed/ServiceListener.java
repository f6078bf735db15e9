/*
 * Turns DownloadListener2 callbacks into DownloadService state, receiver messages and
 * notifications, keyed by URL through the service's tasks map. Callbacks for URLs no longer in the
 * map are ignored, and the finish and cancel callbacks end by stopping the service when idle.
 */
package unnamed;

import java.io.File;

/**
 * 
 * @defstruct 序列下载回调类
 */

final class ServiceListener implements DownloadListener2 {

    final DownloadService service;

    ServiceListener(DownloadService service1) {
        service = service1;
    }

    @Override
    public void onDownloadCancelled(String fileUrl) {
        // Removing first means a late progress callback for this URL finds nothing and is dropped.
        DownloadInfo info = (DownloadInfo) service.tasks.remove(fileUrl);
        if (info != null) {
            info.sendStatus(3);
            service.notifier.showFailedToast(fileUrl, info.getTitle());
        }
        service.stopIfIdle();
    }

    @Override
    public void onDownloadProgress(String fileUrl, long currentSize,
            long totalSize) {
        DownloadInfo info = (DownloadInfo) service.tasks.get(fileUrl);
        if (info != null) {
            info.sendProgress(currentSize, totalSize);
            service.notifier.updateProgress(fileUrl, info.getTitle(), currentSize,
                    totalSize);
        }
    }

    @Override
    public void onDownloadFinished(String fileUrl, String fileLocalPath) {
        DownloadInfo info = (DownloadInfo) service.tasks.remove(fileUrl);
        if (info != null) {
            boolean flag = false;
            File srcFile = new File(fileLocalPath);
            String fileName = new StringBuilder(DownloadService.getDownloadDir())
                    .append(info.getFileName()).toString();
            // renameTo moves the temp file to its final name; a missing source or a failed rename
            // reports status 4 and the failure toast instead.
            if (srcFile.exists())
                flag = srcFile.renameTo(new File(fileName));

            if (flag) {
                info.sendFinished();
                service.notifier.showCompleted(fileUrl, info.getTitle(), fileName);
            } else {
                info.sendStatus(4);
                service.notifier.showFailedToast(fileUrl, info.getTitle());
            }
        }
        service.stopIfIdle();
    }

}
