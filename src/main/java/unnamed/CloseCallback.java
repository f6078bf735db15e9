/*
 * Closes the web activity when a value arrives: onValue casts the value to String, onClose ignores
 * it, clears the activity's history and then finishes it.
 */
package unnamed;

import cn.uc.gamesdk.view.SdkWebActivity;

public class CloseCallback implements ObjectCallback {
    final SdkWebActivity activity;

    public CloseCallback(SdkWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object value) {
        onClose((String) value);
    }

    public void onClose(String value) {
        this.activity.clearHistory();
        this.activity.finish();
    }
}
