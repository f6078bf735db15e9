/*
 * Registered by initialize. On a new frequency it schedules a download check for the stored
 * storage flag, unless a download is running or a project in state exists; in those cases it only
 * logs.
 */
package unnamed;

final class FrequencyListener implements FreqListener {
    final boolean isForced;
    FrequencyListener(boolean sdCardUsable) {
        isForced = sdCardUsable;
    }
    @Override
    public void onUpdateFreq(int frequencyHours) {
        if(ResourceUpdater.updating
                || ResourceUpdateController.hasValidProject(isForced)) {
            SdkLogger.logUpdate("UIRexCtrl", "handle", "资源模块－更新频率监听－资源已在下载或者已有更新，对此更新频率不做任何操作");
        }else {
            ResourceUpdateController.scheduleDownloadCheck(frequencyHours, isForced);
        }
    }
}
