package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * Something hosted by the game's activity that runs work on the engine's handler and is told
 * when the activity is shown or hidden.
 */
public abstract class HostActivityBase {
    protected final Activity activity;
    protected final Handler handler;

    protected HostActivityBase(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public abstract void onVisibilityChanged(boolean visible);

    public Activity getActivity() {
        return this.activity;
    }

    public Handler getHandler() {
        return this.handler;
    }
}
