/*
 * Runs LoginController.refreshLogin when the main handler executes it.
 */
package unnamed;

class RefreshRunnable implements Runnable {
    final RefreshTask task;

    RefreshRunnable(RefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LoginController.refreshLogin();
    }
}
