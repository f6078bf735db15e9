/*
 * Runs SDK initialization on a background thread. It loads the remote system config, applies for
 * an si if none has been applied yet, and marks global state. It then either starts a resource
 * update whose callback ends initialization, or ends it directly.
 */
package unnamed;

final class InitTask implements Runnable {
    @Override
    public void run() {
        SdkResponse configResp = SdkInitializer.loadSystemConfig();
        boolean ok = configResp.isSuccess();
        // si申请的结果不影响初始化结果
        if (ok && !SdkPreferences.isSiApplied() && SdkInitializer.applySi().isSuccess()) {
            ok = true;
        }

        // Only the config result decides failure; the si request above cannot change ok, since it
        // only runs when ok is already true.
        if (!ok) {
            GlobalState.initialized = false;
            SdkInitializer.onInitFinished();
            return;
        }
        // 初始化成功
        boolean autoCheck = ResourceUpdateController.initUpdateAvailable;
        boolean sdCardReady = CommonUtil.isSdCardWritable();

        Bootstrap.init(AppUtil.getContext());
        GlobalState.initialized = true;

        if (autoCheck) {
            ResourceUpdateController.initialize(sdCardReady, configResp.getUpdateFreq(),
                new InitCallback(this));
        } else {
            ResourceUpdateController.resetAll();
            SdkInitializer.onInitFinished();
        }
    }
}
