/*
 * Runs RexUpdater.checkUpdate with the given flag on a worker thread, then notifies the listener
 * with an empty string whatever the outcome.
 */
package unnamed;

final class UnzipTask implements Runnable {
    final boolean forceUnzip;
    final ObjectCallback listener;
    UnzipTask(boolean forceUnzip, ObjectCallback callback) {
        this.forceUnzip = forceUnzip;
        this.listener = callback;
    }
    @Override
    public void run() {
        RexUpdater.checkUpdate(forceUnzip);
        listener.onValue("");
    }
}
