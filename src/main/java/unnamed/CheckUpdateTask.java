/*
 * Runs a download-now pass on a worker thread, then tells the given listener with an empty string.
 * With notifyAfter set, it also signals the controller's init listener if one is registered.
 */
package unnamed;

final class CheckUpdateTask implements Runnable {
    final boolean forceSync, notifyAfter;
    final ObjectCallback listener;
    CheckUpdateTask(boolean forceSync, ObjectCallback callback, boolean notifyAfter) {
        this.forceSync = forceSync;
        this.listener = callback;
        this.notifyAfter = notifyAfter;
    }
    @Override
    public void run() {
        ResourceUpdateController.downloadUpdateNow(forceSync);
        listener.onValue("");
        if(notifyAfter && ResourceUpdateController.initListener != null)      ResourceUpdateController.initListener.onValue("");
    }
}
