/*
 * Background body of scheduleDownloadCheck. It looks up the valid resource project for the chosen
 * storage and passes it, with the frequency in hours, to ResourceUpdater.updateMatchCheck. It logs
 * the project only when that call returns true.
 */
package unnamed;

final class DownloadCheckTask implements Runnable {
    final boolean sdCardUsable;
    final int frequencyHours;
    DownloadCheckTask(boolean sdCardUsable, int freq) {
        this.sdCardUsable = sdCardUsable;
        this.frequencyHours = freq;
    }
    @Override
    public void run() {
        RexProjDao rexProjDao = DaoFactory.createGameDao();
        RexProj rexProj = rexProjDao.findValidRexProj(sdCardUsable);
        if(ResourceUpdater.updateMatchCheck(sdCardUsable, rexProj, frequencyHours))
            SdkLogger.logUpdate("UIRexCtrl", "checkDownload", "资源模块－检查下载－下载成功"
                    + ", 检查对应的有效资源项目：" + rexProj);
    }
}
