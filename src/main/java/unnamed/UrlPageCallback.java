/*
 * Shows the entry page for entryKey when a value arrives. The delivered String is cast and then
 * ignored: the page is always the resource mapped from entryKey, and the stored bundle goes with
 * it.
 */
package unnamed;

import android.os.Bundle;

import cn.uc.gamesdk.view.SdkWebActivity;

public class UrlPageCallback implements ObjectCallback {
    final SdkWebActivity activity;
    final Bundle bundle;
    final String entryKey;

    public UrlPageCallback(SdkWebActivity activity, String entryKey, Bundle bundle) {
        this.activity = activity;
        this.entryKey = entryKey;
        this.bundle = bundle;
    }

    @Override
    public void onValue(Object value) {
        onEntryUrl((String) value);
    }

    public void onEntryUrl(String value) {
        String resourceName = ResourceUpdateController.toResourceName(this.entryKey);
        SdkLogger.logMessage("SdkWebActivity", "onCreate", "entryUrl=" + resourceName);
        // The history is cleared before the page is shown, so the history that follows starts from
        // this entry page.
        this.activity.clearHistory();
        this.activity.showPage(resourceName, this.bundle);
        SdkLogger.logMessage("SdkWebActivity", "onCreate", "进入界面，界面入口key=" + this.entryKey + "，界面url=" + resourceName);
    }
}
