package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Opens the page that a new intent to the open control centre names. */
public final class IntentRouter {
    private IntentRouter() {
    }

    public static void route(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        int category = intent.getIntExtra("intent_category", -1);
        int view = intent.getIntExtra("intent_view", -1);
        if (category >= 0 || view > 0) {
            activity.setIntent(intent);
            EventDispatcher.open(category, view, null);
        }
    }
}
