/*
 * Keeps a local copy of UI resource projects in step with its database records and with downloads.
 * initialize finds the valid project and re-copies bundled assets when their version differs from
 * the stored pack time. It then checks file timestamps, and either applies a waiting update, opens
 * foreground download when the frequency is zero, or schedules a throttled background check.
 * rebuildRexData and initFromServer handle failures by re-copying assets or by asking
 * ResourceUpdater for a download. The task classes that run this work on threads share the static
 * fields updateEnabled and initListener, and ResourceUpdater.updating and callback, which are
 * guarded by callbackLock.
 */
package unnamed;

import android.content.Intent;

import cn.uc.gamesdk.view.SdkWebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ResourceUpdateController {
    /**
     * Set by initialize and called with an empty string at its end. CheckUpdateTask also calls it
     * when notifyAfter is set, and checks for null first because it starts out null.
     */
    public static ObjectCallback initListener = null;
	public static int frequency = -1;
    public static boolean initUpdateAvailable = true;
    /**
     * When false, scheduleDownloadCheck does nothing, and downloadUpdateNow only refreshes UI
     * entries and returns false.
     */
    public static boolean updateEnabled = true;

	public static String toResourceName(String projNbrVersion) {
		return UiRexConfig.getClientApiUrl(projNbrVersion);
	}

    /**
     * Opens SdkWebActivity from the application context. Android requires NEW_TASK when starting
     * an activity from outside an Activity context, and the other flags reuse an existing instance
     * instead of stacking a new one.
     */
    public static void startFrontDownload(int action) {
        SdkLogger.logMessage("UIRexCtrl","frontDownloadAndUnzip", "前台下载与更新");
        Intent intent = new Intent(GlobalState.appContext, SdkWebActivity.class);
        intent.putExtra("activity_work_type", 1);
        intent.putExtra("rex_action", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        GlobalState.appContext.startActivity(intent);
    }

    /**
     * Throttles background checks by the time elapsed since the stored last update. With
     * frequencyHours 24 the window is 86,400,000 ms: a last update 10 hours ago (36,000,000 ms)
     * only logs, while one 30 hours ago starts a DownloadCheckTask thread. A negative difference,
     * from a stored time later than the clock, also starts a check. Frequency 0 starts one
     * whenever any time at all has passed.
     */
    public static void scheduleDownloadCheck(int frequencyHours, boolean sdCardUsable) {
        if(updateEnabled) {
            SdkLogger.logUpdate("UIRexCtrl", "checkDownload", "资源模块－检查下载－开始执行");
            final long lastUpdateTime = SdkPreferences.getLastUpdateTime();
            long now = System.currentTimeMillis();
            SdkLogger.logUpdate("UIRexCtrl", "checkDownload", "资源模块－检查下载－上次更新时间：" + lastUpdateTime
                    + ",当前更新频率：" + frequencyHours + "(小时)"
                    + ", 当前系统时间：" + now);
            // The L suffix keeps the product in long; as an int, 3600000 times any frequency above
            // 596 hours would overflow.
            if((now - lastUpdateTime) >= 0 && (now - lastUpdateTime) <= (frequencyHours * 3600000L))
                SdkLogger.logUpdate("UIRexCtrl", "checkDownload", "资源模块－检查下载－更新频率未满足下载更新条件");
            else    new Thread(new DownloadCheckTask(sdCardUsable, frequencyHours))
                    .start();
        }
    }

    static final String UIREX_TAG = "UIRexCtrl";
    /**
     * If an update is running, the listener is parked in ResourceUpdater.callback; otherwise it is
     * told false at once and the slot is cleared. Either way a DownloadTimeoutTask starts, so a
     * parked listener still hears false after 60 seconds if nothing has cleared it. Each call
     * starts its own timer thread.
     */
    public static synchronized void setDownloadListener(ObjectCallback listener) {
        synchronized (ResourceUpdater.callbackLock) {
            if (ResourceUpdater.updating) {
                ResourceUpdater.callback = listener;
            } else {
                ResourceUpdater.callback = null;
                listener.onValue(false);
            }
        }

        new Thread(new DownloadTimeoutTask()).start();
    }

    public static void unzipAsync(boolean forceUnzip, ObjectCallback listener) {
        new Thread(new UnzipTask(forceUnzip, listener)).start();
    }

    /**
     * Like unzipAsync, this returns at once; the listener runs on the new worker thread once the
     * pass finishes.
     */
    public static void checkUpdateAsync(boolean notifyAfter, boolean forceSync, ObjectCallback listener) {
        new Thread(new CheckUpdateTask(forceSync, listener, notifyAfter)).start();
    }

    public static boolean isDownloading() {
        return ResourceUpdater.updating;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private static boolean verifyFilesIntegrity(RexProj rexProj) {
        final TokenDao rexNodeDao = DaoFactory.createTokenDao();
        final LegacyDao rexFileDao = DaoFactory.createLegacyDao();
        final ArrayList<RexNode> nodes = rexNodeDao.getNodesByProject(rexProj);
        final ArrayList<RexFile> files = new ArrayList<RexFile>();
        for(int count = nodes.size(), i = 0; i < count; i++) {
            final RexNode node = nodes.get(i);
            final ArrayList<RexFile> criteria = rexFileDao.getPendingFiles(node);
            files.addAll(criteria);
        }
        for (RexFile file : files) {
            long lastModified_DB = file.getLastModified();
            long lastModified_FS = FileUtil2.lastModified(file.getPath());
            if(lastModified_DB != lastModified_FS) {
                SdkLogger.logErrorMessage(UIREX_TAG, "rexProjIntegrityCheck",
                        "resource manager error",
                        "资源完整性校验失败， "+"文件被修改， 文件路径＝" + file.getPath()
                                + ", 文件名="+file.getFileName() + ",修改时间:"
                                +lastModified_DB+ "(数据库)" + " vs "
                                +lastModified_FS);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs a synchronous update pass. When ResourceUpdater.startUpdate reports success,
     * RexUpdater.checkUpdate applies the update; if that fails, storage is rebuilt from assets and
     * the method returns false. If startUpdate itself returns false, the result stays true. UI
     * entries are refreshed on every return path.
     */
    public static boolean downloadUpdateNow(boolean sdCardUsable) {
        if(!updateEnabled) {
            UiRexConfig.initUiEntries();
            SdkLogger.logUpdate(UIREX_TAG, "syncCheckUpdate", "资源模块－更新评率为零-没有启用更新机制");
            return false;
        }
        RexProjDao rexProjDao = new RexProjDao();
        RexProj rexProj = rexProjDao.findValidRexProj(sdCardUsable);

        SdkLogger.logUpdate(UIREX_TAG, "downloadUpdateRightNow", "资源模块－更新评率为零－立即下载更新");

        boolean result = true;
        if(ResourceUpdater.startUpdate(sdCardUsable, rexProj)) {
            SdkLogger.logUpdate(UIREX_TAG, "downloadUpdateRightNow", "资源模块－更新评率为零－立即下载更新，"
                    + " 下载成功");
            final boolean downLoadUpdate = RexUpdater.checkUpdate(sdCardUsable);
            if (downLoadUpdate) {
                SdkLogger.logUpdate(UIREX_TAG, "downloadUpdateRightNow", "资源模块－更新评率为零－解压");
            } else {
                rebuildRexData(sdCardUsable);
                result = false;
            }
        }
        UiRexConfig.initUiEntries();
        return result;
    }

    /**
     * Resets the download state, registers the frequency listener, then picks one path from the
     * stored project. The early return after startFrontDownload skips initUiEntries and the init
     * listener; every other path reaches both and returns true.
     */
    public static boolean initialize(boolean sdCardUsable, int frequencyHours, ObjectCallback initListener) {
        ResourceUpdateController.initListener = initListener;
        // Dropping any stored callback here means a DownloadTimeoutTask still waiting finds
        // nothing to call.
        ResourceUpdater.updating = false;
        ResourceUpdater.callback = null;
        SdkResponse.setFreqListener(new FrequencyListener(sdCardUsable));
        SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化开始");
        RexProjDao rexProjDao = DaoFactory.createGameDao();
        RexProj rexProj = rexProjDao.findValidRexProj(sdCardUsable);
        if (rexProj != null) {
            SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－有效资源项目："
                    + rexProj);
            final String curPackTime = UiRexConfig.loadAssetsRexProject().getVersion();
            final String lastPackTime = SdkPreferences.getLastPackTime();
            // copyAssetsAndRegister stores the asset version as the last pack time, so a differing
            // value means the bundled assets changed since they were last copied. In that case the
            // old data is cleared and the copy redone.
            if (!curPackTime.equals(lastPackTime)) {
                SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－默认资源打包时间不一致，执行初始化"
                        + "，当前打包时间：" + curPackTime + "上次打包时间:" + lastPackTime);
                clearRexData(sdCardUsable);
                initFromServer(sdCardUsable);
            } else {
                RexProj projInState = rexProjDao.findRexProjInState();
                if (verifyFilesIntegrity(rexProj)) {
                    SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－完整性校验成功");
                    if (projInState != null) {
                        SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化"
                                + "－需要更新的资源项目：" + projInState);
                        final boolean downLoadUpdate = RexUpdater.applyUpdate(projInState);
                        if (downLoadUpdate) {
                            SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－更新成功");
                        } else {
                            SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－更新失败");
                            rebuildRexData(sdCardUsable);
                        }
                    } else {
                        // Foreground download is chosen only for frequency 0 while no exit is
                        // pending; any other frequency goes through the time-window check.
                        if (!GlobalState.exitPending
                                && (frequencyHours == 0)) {
                            SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－前台更新");
                            startFrontDownload(1);
                            return true;
                        } else {
                            scheduleDownloadCheck(frequencyHours, sdCardUsable);
                        }
                    }
                } else {
                    // Files on disk no longer match their recorded times, so storage is reset from
                    // the bundled assets.
                    rebuildRexData(sdCardUsable);
                    SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－完整性校验失败");
                }
            }
        } else {
            initFromServer(sdCardUsable);
        }
        UiRexConfig.initUiEntries();
        initListener.onValue("");
        return true;
    }
    public static void releaseHelper() {
        UiRexConfig.initUiEntries();
    }

    /**
     * Resets storage to the bundled assets. After a failed copy it clears again, removing the
     * directories and node and file rows of the projects then recorded for this storage choice.
     */
    public static void rebuildRexData(boolean sdCardUsable) {
        clearRexData(sdCardUsable);//清除SD卡数据
        boolean result = copyAssetsAndRegister(sdCardUsable);//重拷贝初始化assets中数据到SD卡
        if (!result) {
            clearRexData(sdCardUsable);//拷贝失败清除SD卡数据
        }
    }

    /**
     * Unlike clearRexData, which leaves project rows, this clears both storage choices and then
     * empties the project, node and file tables.
     */
    public static void resetAll() {
        SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－初始化和更新被屏蔽isInitUpdateVailable＝false，资源被重置");
        clearRexData(true);
        clearRexData(false);
        RexProjDao rexProjDao = DaoFactory.createGameDao();
        TokenDao rexNodeDao = DaoFactory.createTokenDao();
        LegacyDao rexFileDao = DaoFactory.createLegacyDao();
        rexProjDao.deleteAllRexProjs();
        rexNodeDao.deleteAll();
        rexFileDao.deleteAll();
        UiRexConfig.initUiEntries();
    }

    /**
     * Uses the same lookup initialize relies on to find a project to apply, so true means such a
     * project is recorded.
     */
    public static boolean hasValidProject(boolean sdCardUsable) {
        RexProjDao rexProjDao = new RexProjDao();
        return rexProjDao.findRexProjInState() != null;
    }

    /**
     * For each project recorded for this storage choice, deletes its directory and collects its
     * row id and node ids; node and file rows are then removed in bulk. Project rows themselves
     * are not deleted here.
     */
    public static void clearRexData(boolean sdCardUsable) {
        SdkLogger.logUpdate(UIREX_TAG, "clearRexData", "资源模块－清理资源数据库-清理条件，sd卡是否可用＝"+sdCardUsable);

        RexProjDao rexProjDao = DaoFactory.createGameDao();
        TokenDao rexNodeDao = DaoFactory.createTokenDao();
        LegacyDao rexFileDao = DaoFactory.createLegacyDao();

        ArrayList<RexProj> rexProjs = rexProjDao.listRexProjs(sdCardUsable);
        ArrayList<Long> rowIds = new ArrayList<Long>(rexProjs.size());
        ArrayList<Long> nodeIds = new ArrayList<Long>();
        for (RexProj rexProj : rexProjs) {
            rowIds.add(rexProj.getRowId());
            // File rows belong to nodes, so they go by the ids of the project's nodes.
            for (Object node : rexNodeDao.getNodesByProject(rexProj)) {
                nodeIds.add(((RexNode) node).getRowId());
            }
            FileUtil2.deleteRecursively(UiRexConfig.buildUiFilePath(rexProj.getProjNbr(), rexProj.isUsingSd()));
        }
        // Node ids were read inside the loop, before this delete, so the file delete below still
        // has them.
        rexNodeDao.deleteByProjIds(rowIds);
        rexFileDao.deleteByNodeIds(nodeIds);
    }
    /**
     * Copies each node directory of the bundled project into storage, then records project, node
     * and file rows. Returns false when no bundled project exists, when any copy fails, or when a
     * node row cannot be saved. A project with no nodes also fails, because result stays false.
     */
    protected static boolean copyAssetsAndRegister(boolean sdCardUsable) {
        RexProj rexProj = UiRexConfig.loadAssetsRexProject();
        if (rexProj == null) {
            return false;
        }
        // The version is stored before copying, so initialize's pack-time comparison sees a match
        // even if the copy below fails.
        SdkPreferences.setDefaultPackageLastPackTime(rexProj.getVersion());

        final String projDirNbr = rexProj.getProjNbr();
        final String assetUiPath = UiRexConfig.buildAssetUiPath(projDirNbr);
        final String uiPath = UiRexConfig.buildUiFilePath(projDirNbr, sdCardUsable);

        SdkLogger.logUpdate(UIREX_TAG, "initializeHtml", "资源模块－检查初始化－执行初始化，拷贝文件，资源项目asset目录源路径：" + assetUiPath + "，目的路径：" + uiPath);

        long st = System.currentTimeMillis();
        boolean result = false;
        final long mt = System.currentTimeMillis();


        final ArrayList<RexNode> nodes = rexProj.getRexFiles();
        // Maps each node name to the files FileCollector gathered while copying it; these become
        // the file rows below.
        final HashMap<String, ArrayList<File>> nodeNames = new HashMap<String, ArrayList<File>>(4);
        for(int count = nodes.size(), i = 0; i < count; i++) {
            final RexNode node = nodes.get(i);
            final String nodeName = node.getRexNodeNbr();
            final String sourcePath = assetUiPath + File.separator + nodeName;
            final String destPath   = uiPath + File.separator + nodeName;
            final ArrayList<File> files = new ArrayList<File>();
            result = CommonUtil.copyAssetsDir(GlobalState.appContext.getAssets(),
                    sourcePath, destPath, new FileCollector(files));
            nodeNames.put(nodeName, files);
            // The first failed node stops the loop; later nodes are not copied and nothing is
            // saved.
            if (! result) {
                SdkLogger.logUpdate(UIREX_TAG, "initializeHtml", "资源模块－检查初始化－执行初始化失败，文件操作异常");
                break;
            }
        }
        long et = System.currentTimeMillis();
        SdkLogger.logUpdate(UIREX_TAG, "initializeHtml", "资源模块－检查初始化－执行初始化，拷贝文件耗时＝"+((et-st)/1000f)+"s");
        if (!result) {
            return false;
        }

        SdkLogger.logUpdate(UIREX_TAG, "initializeHtml", "资源模块－检查初始化－执行初始化成功，保存资源项目及资源节点数据库记录");
        final HashMap<String, Long> rexNodeIds = new HashMap<String, Long>(4);

        final RexProjDao rexProjDao = DaoFactory.createGameDao();
        st = System.currentTimeMillis();
        SdkLogger.logUpdate(UIREX_TAG, "initializeHtml", "资源模块－检查初始化－执行初始化成功，保存数据库记录，"
                + " 资源项目绝对路径：" + uiPath);
        rexProj.setUsingSd(sdCardUsable);
        rexProj.setValid(true);
        rexProj.setState(1);
        rexProj.setLastModified(FileUtil2.lastModified(uiPath));
        rexProjDao.saveRexProj(rexProj);
        final TokenDao rexNodeDao = DaoFactory.createTokenDao();
        for (RexNode rexNode : nodes) {
            rexNode.setFileSize(rexProj.getRowId());
            rexNode.setValid(true);
            rexNode.setLastModified(FileUtil2.lastModified(uiPath + File.separator + rexNode.getRexNodeNbr()));
            final long savedNodeRowId = rexNodeDao.saveRexNode(rexNode);
            // saveRexNode returns -1 on failure; the method stops at once, leaving the project row
            // and any earlier node rows saved.
            if(savedNodeRowId != -1L)
                rexNodeIds.put(rexNode.getRexNodeNbr(), savedNodeRowId);
            else return false;
        }
        // Only names with a saved node id are visited, so each file row gets a real node id.
        final Iterator nameIt = rexNodeIds.keySet().iterator();
        final LegacyDao rexFileDao = DaoFactory.createLegacyDao();
        while(nameIt.hasNext()) {
            final String nodeName = (String) nameIt.next();
            final ArrayList<File> files = nodeNames.get(nodeName);
            final Iterator<File> fileIt = files.iterator();
            final Long nodeRowId = rexNodeIds.get(nodeName);
            final ArrayList<RexFile> criteria = new ArrayList<RexFile>();
            while(fileIt.hasNext()) {
                final File file = fileIt.next();
                final RexFile rf = new RexFile();
                // These File times are what verifyFilesIntegrity later compares with
                // FileUtil2.lastModified on the same paths.
                rf.setLastModified(file.lastModified());
                rf.setPath(file.getAbsolutePath());
                rf.setValid(true);
                rf.setNodeId(nodeRowId);
                rf.setFileName(file.getName());
                criteria.add(rf);
            }
            rexFileDao.saveAll(criteria);
        }
        et = System.currentTimeMillis();
        SdkLogger.logUpdate(UIREX_TAG, "initializeHtml", "资源模块－检查初始化－执行初始化成功，保存数据库耗时＝"+((et-st)/1000f)+"s");
        return true;
    }
    /**
     * Fallback when no usable project exists: copy the bundled assets. If that fails, clear the
     * storage and ask ResourceUpdater for a download with no project; a failed apply after that is
     * only logged.
     */
    private static void initFromServer(boolean sdCardUsable) {
        SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－未初始化,执行初始化");
        if (!copyAssetsAndRegister(sdCardUsable)) {
            SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－执行初始化失败，请求服务器实时执行下载更新");
            clearRexData(sdCardUsable);
            if(ResourceUpdater.startUpdate(sdCardUsable, null)) {
                SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－执行初始化失败，请求服务器实时执行下载成功");
                final boolean success = RexUpdater.checkUpdate(sdCardUsable);
                if(success) {
                    SdkLogger.logUpdate(UIREX_TAG, "checkInitialized", "资源模块－检查初始化－执行初始化失败，请求服务器实时执行更新成功");
                } else {
                    SdkLogger.logErrorMessage(UIREX_TAG, "checkInitialized", "resource manager error", "资源模块－检查初始化－没有资源项目，请求下载也失败，你这是坑爹啊～～");
                }
            }
        }
    }
}
