/*
 * Opens an entry page once an entry check reports whether it is ready. onValue casts the value to
 * Boolean and passes it on, so a null value fails when it is unboxed. The history is cleared on
 * activity, while the page for entryKey is shown on targetActivity along with the stored bundle.
 */
package unnamed;

import android.os.Bundle;

import cn.uc.gamesdk.view.SdkWebActivity;

public class EntryPageCallback implements ObjectCallback {
    final SdkWebActivity activity;
    final Bundle bundle;
    final String entryKey;
    final boolean resetCache;
    final SdkWebActivity targetActivity;

    public EntryPageCallback(SdkWebActivity activity, boolean resetCache, String entryKey, SdkWebActivity targetActivity, Bundle bundle) {
        this.activity = activity;
        this.resetCache = resetCache;
        this.entryKey = entryKey;
        this.targetActivity = targetActivity;
        this.bundle = bundle;
    }

    public void onEntryReady(Boolean ready) {
        // The resource data is rebuilt and the helper released only when ready is true and
        // RexUpdater.checkUpdate returns false; in every case the page is still shown afterwards.
        if (ready.booleanValue() && !RexUpdater.checkUpdate(this.resetCache)) {
            ResourceUpdateController.rebuildRexData(this.resetCache);
            ResourceUpdateController.releaseHelper();
        }
        // The page is found from entryKey through ResourceUpdateController, not from the delivered
        // value.
        String resourceName = ResourceUpdateController.toResourceName(this.entryKey);
        this.activity.clearHistory();
        SdkLogger.logMessage("SdkWebActivity", "onCreate", "进入界面，界面入口key=" + this.entryKey + "，界面url=" + resourceName);
        this.targetActivity.showPage(resourceName, this.bundle);
    }

    @Override
    public void onValue(Object value) {
        onEntryReady((Boolean) value);
    }
}
