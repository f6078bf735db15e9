/*
 * Timer callback that hands the session refresh to the main-thread handler.
 */
package unnamed;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
    @Override
    public final void run() {
        GlobalState.mainHandler.post(new RefreshRunnable(this));
    }
}
