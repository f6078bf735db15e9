/*
 * Started by setDownloadListener, it waits 60 seconds. Then, under ResourceUpdater.callbackLock,
 * it reports false to any callback still registered and clears the slot.
 */
package unnamed;

final class DownloadTimeoutTask implements Runnable {
    private static final long DOWNLOAD_TIMEOUT = 60000;

    @Override
    public void run() {
        // An interrupt only prints the trace; the check below still runs, just sooner.
        try {
            Thread.sleep(DOWNLOAD_TIMEOUT);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // a listener still registered after the timeout is told the download failed
        synchronized (ResourceUpdater.callbackLock) {
            if(ResourceUpdater.callback != null) {
                SdkLogger.logMessage(ResourceUpdateController.UIREX_TAG, "setRexDownloadListener", "下载回调超时");
                ResourceUpdater.callback.onValue(false);
            }
            ResourceUpdater.callback = null;
        }
    }
}
