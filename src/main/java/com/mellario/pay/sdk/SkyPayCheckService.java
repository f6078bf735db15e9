/*
 * Runs a background check that makes sure a verified skymobipay.apk plugin file exists locally,
 * and records progress as an integer status through ApkStatusHelper. onCreate needs a network
 * connection, registers two receivers and resolves the internal and external directories. onStart
 * takes a check lock and hands this service to a PluginCleanupTask on a new thread. runCheck
 * fetches version info, then verifies, reinstalls from assets or downloads the file. The static
 * accessors let helper classes read and change the private state.
 */
package com.mellario.pay.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import android.content.pm.PackageInfo;

import java.io.File;

import unnamed.ApkDownloader2;
import unnamed.ApkStatusHelper;
import unnamed.ExitBroadcastReceiver;
import unnamed.FileUtil3;
import unnamed.PluginCleanupTask;
import unnamed.VersionInfo2;

public class SkyPayCheckService extends Service {

    /**
     * Set only when this instance created the check lock, so onDestroy deletes only a lock it
     * owns.
     */
    private boolean cleanupPending;
    /** 1 while a check worker is running, else 0 */
    private int checkState;
    /**
     * Null until loadApkInfo gets a result; verifyLocalApk and downloadApk dereference it, so they
     * must run only after a successful fetch.
     */
    private VersionInfo2 apkInfo;
    /**
     * Always ends with a slash, so a file name can be appended directly.
     */
    private String filesDirPath;
    /**
     * May be null; then the external plugins directory is skipped and only the files directory is
     * used.
     */
    private String externalDirPath;
    private ApkDownloader2 apkInfoLoader;
    private ExitBroadcastReceiver exitReceiver;
    private SkyPaySetApkStatusReceiver apkStatusReceiver;
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Without a network the service stops at once and leaves both receivers unregistered,
        // which is why onDestroy null-checks them.
        if (!ApkStatusHelper.isNetworkConnected(getApplicationContext())) {
            stopSelf();
            return;
        }
        
        apkInfoLoader = new ApkDownloader2(getApplicationContext());
        
        // Add exit receiver.
        IntentFilter exitFilter = new IntentFilter("exit_skypay_check_service");
        exitReceiver = new ExitBroadcastReceiver(this); 
        registerReceiver(exitReceiver, exitFilter);
        
        // Add set apk status receiver
        IntentFilter statusFilter = new IntentFilter("set_apk_status");
        apkStatusReceiver = new SkyPaySetApkStatusReceiver();
        registerReceiver(apkStatusReceiver, statusFilter);
        
        filesDirPath  = getApplicationContext().getFilesDir().getAbsolutePath() + "/";
        externalDirPath = FileUtil3.getExternalStoragePath();
    }
    
    @Override
    public void onDestroy() {
        checkState = 0;
        // Statuses 1 to 5 are the in-progress and failure values set below, and they are reset to
        // 0 so a later run starts fresh; 6, the ready status, is kept.
        int status = ApkStatusHelper.getApkStatus(getApplicationContext());
        if (status == 1
                || status == 4
                || status == 2
                || status == 5
                || status == 3) {
            ApkStatusHelper.saveStatus(getApplicationContext(), 0);
        }
        if (cleanupPending) {
            ApkStatusHelper.deleteCheckLock();
        }
        
        if (exitReceiver != null) {
            unregisterReceiver(exitReceiver);
            exitReceiver = null;
        }
        
        if (apkStatusReceiver != null) {
            unregisterReceiver(apkStatusReceiver);
            apkStatusReceiver = null;
        }
        super.onDestroy();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        
        // Runs at most one check: a second start while checkState is 1 or while any lock exists
        // does nothing.
        if (checkState == 0 && !ApkStatusHelper.hasCheckLock()) {
            if (ApkStatusHelper.createCheckLock()) {
                cleanupPending = true;
            }
            int status = ApkStatusHelper.getApkStatus(getApplicationContext());
            // Status 6 means a verified apk is already recorded, so there is nothing to do.
            if (status != 6) {
                checkState = 1;
                startWorker(status);
            } else {
                stopSelf();
            }
        }
    }
    
    
    /**
     * The status argument is not read; only the PluginCleanupTask is started.
     */
    private void startWorker(int status) {
        new Thread(new PluginCleanupTask(this)).start();
    }
    
    // Retrieve apk info
    private boolean loadApkInfo() {
        boolean isRetrived = false;
        // Status 1 is saved before the fetch, so it stays set if the fetch returns null.
        ApkStatusHelper.saveStatus(getApplicationContext(), 1);
        apkInfo = apkInfoLoader.fetchVersionInfo(getApplicationContext());
        isRetrived = (apkInfo != null);
        return isRetrived;
    }
    
    // Verify apk file, if verified, set status 6
    private boolean verifyLocalApk() {
        boolean verifyResult = false;

        String externalDirApkPath = externalDirPath + "Android/data/com.mellario.pay.app/plugins/" + "skymobipay.apk";
        String filesDirApkPath = filesDirPath + "skymobipay.apk";

        String verifyApkPath = null;
        File verifyApkFile = null;

        // The external copy is preferred; if it is absent or externalDirPath is null, the
        // files-directory copy is checked instead.
        if (externalDirPath != null) {
            verifyApkPath = externalDirApkPath;
            verifyApkFile = new File(verifyApkPath);
        }

        if (verifyApkFile == null || !verifyApkFile.exists()) {
            verifyApkPath = filesDirApkPath;
            verifyApkFile = new File(verifyApkPath);
        }
        
        // If neither file exists, the method returns false without changing the status.
        if (verifyApkFile.exists()) {
            // Every failing branch below deletes the file, so a rejected apk is never verified
            // again.
            PackageInfo localApkInfo = FileUtil3.loadRecord(getApplicationContext(), verifyApkPath);
            if (localApkInfo == null || localApkInfo.signatures == null) {
                // Delete the invalid apk
                verifyApkFile.delete();
                verifyResult = false;
            } else if (!"3082024b308201b4a00302010202044f685152300d06092a864886f70d01010505003069310b300906035504061302434e3111300f060355040813085a68654a69616e673111300f0603550407130848616e675a686f753110300e060355040a1307736b796d6f62693110300e060355040b1307736b796d6f62693110300e060355040313076c796e6e2e6d6f3020170d3132303332303039343334365a180f32303632303330383039343334365a3069310b300906035504061302434e3111300f060355040813085a68654a69616e673111300f0603550407130848616e675a686f753110300e060355040a1307736b796d6f62693110300e060355040b1307736b796d6f62693110300e060355040313076c796e6e2e6d6f30819f300d06092a864886f70d010101050003818d00308189028181008ad01dec8634b8dfd69b82718c44d6f5be7f481bd0f63172aefca32007772645e2eb43eafa74275a973d236d27b644f779b80fa787b894bf4ef0728b5e98c177bd28122cbfc22e7a3ba93ba3e462275b1831f161261b5fc50ac93a8b4219eb7cc3ff06aa5cf4005e47f2b8540692f86a40ae5b7b249d29db43f1ed2bd3c98bf10203010001300d06092a864886f70d010105050003818100431f0125d2a03bfa9b8ef956d964fb2b295457be9795bcfbbe4950bef7762e31429b4d033a11402ec3426ba6a310be63b6e5c3d8ac26ef988188628310095e78e9d7614054fb90b447a6a1a789b461953573aadbd70fb597f8ef6af357b8f05be160afad1ee7c9eeabbadaba85c0c564ce078b0317c320182906a4cbd6194387".equals(apkInfo.getSignatures())) {
                // Check the reported signature against the known one
                verifyApkFile.delete();
                verifyResult = false;
            } else if (!localApkInfo.signatures[0].toCharsString().equals(apkInfo.getSignatures())) {
                // Verify the apk signature
                verifyApkFile.delete();
                verifyResult = false;
            } else if (localApkInfo.versionCode < apkInfo.getVersionCode()) {
                // Verify the apk version code
                verifyApkFile.delete();
                verifyResult = false;
            } else {
                // Verified, mark it as ready
                ApkStatusHelper.saveStatus(getApplicationContext(), 6);
                verifyResult = true;
            }
        }
        
        return verifyResult;
    }
    private boolean tryInstallApk() {
        boolean tryInstallOk = false;
        // Returns false when the asset is missing. Otherwise the external plugins directory is
        // tried first, and the files directory only if that copy fails or external storage is
        // absent.
        if (FileUtil3.assetExists(getApplicationContext(), "skymobipay.apk")) {
            if (externalDirPath != null) {
                String externalApkDirPath = externalDirPath + "Android/data/com.mellario.pay.app/plugins/";
                tryInstallOk = FileUtil3.copyAssetToFile(getApplicationContext(), externalApkDirPath, false, "skymobipay.apk");
            }
            if (!tryInstallOk) {
                tryInstallOk = FileUtil3.copyAssetToFile(getApplicationContext(), filesDirPath, true, "skymobipay.apk");
            }
        }
        
        return tryInstallOk;
    }
    
    private boolean downloadApk() {
        boolean downloadOk = false;
        long lowerSpace = FileUtil3.getDataAvailableSize();
        long upperSpace = FileUtil3.getExternalAvailableSize();
        // Status 3 is saved only when the size is larger than both free spaces; for example a 5 MB
        // apk with 3 MB free externally and 10 MB internally still downloads.
        if (apkInfo.getSize() > upperSpace && apkInfo.getSize() > lowerSpace) {
            ApkStatusHelper.saveStatus(getApplicationContext(), 3);
        } else {
            String saveDir = null;
            boolean internal = false;
            // Internal storage is chosen when there is no external path or the apk does not fit
            // there; in the 5 MB example above it goes to the files directory.
            if (externalDirPath == null || apkInfo.getSize() > upperSpace) {
                saveDir = filesDirPath; 
                internal = true;
            } else {
                saveDir = externalDirPath + "Android/data/com.mellario.pay.app/plugins/";
            }
            // Status 4 marks a download in progress; a return of 0 from the downloader means
            // success and gives 6, and any other value gives 5.
            ApkStatusHelper.saveStatus(getApplicationContext(), 4);
            int downRet = apkInfoLoader.download(getApplicationContext(), apkInfo.getUrl(), saveDir, internal, "skymobipay.apk", apkInfo.getSize(),apkInfo.getMd5());
            if (downRet == 0) {
                ApkStatusHelper.saveStatus(getApplicationContext(), 6);
                downloadOk = true;
            } else {
                ApkStatusHelper.saveStatus(getApplicationContext(), 5);
            }
        }
        
        return downloadOk;
    }
    
    private void runCheck() {
        boolean triedInstall = false;
        
        // Built even when externalDirPath is null; that path is then never checked because of the
        // null test below.
        String externalDirApkPath = externalDirPath + "Android/data/com.mellario.pay.app/plugins/" + "skymobipay.apk";
        String filesDirApkPath = filesDirPath + "skymobipay.apk";
        
        File filesDirApk = new File(filesDirApkPath);
        File externalDirApk = new File(externalDirApkPath);
        
        // No local apk yet, try install
        if (!filesDirApk.exists() && (externalDirPath == null || !externalDirApk.exists())) {
            tryInstallApk();
            triedInstall = true;
        }
        
        // Load the apk info, then verify the local apk; if that fails, re-install and re-verify, else download it.
        if (!loadApkInfo()) {
            ApkStatusHelper.saveStatus(getApplicationContext(), 2);
        } else if (!verifyLocalApk() && (triedInstall || !tryInstallApk() || !verifyLocalApk())) {
            downloadApk();
        }
    }
    
    
    // Accessors for the helper classes.
    public static boolean getCleanupPending(SkyPayCheckService service) {
        return service.cleanupPending;
    }
    public static ExitBroadcastReceiver getExitReceiver(SkyPayCheckService service) {
        return service.exitReceiver;
    }
    public static int getCheckState(SkyPayCheckService service) {
        return service.checkState;
    }
    public static String getExternalDirPath(SkyPayCheckService service) {
        return service.externalDirPath;
    }
    public static String getFilesDirPath(SkyPayCheckService service) {
        return service.filesDirPath;
    }

    public static void triggerCheck(SkyPayCheckService service) {
        service.runCheck();
    }
    public static void setExitReceiver(SkyPayCheckService service, ExitBroadcastReceiver exitReceiver) {
        service.exitReceiver = exitReceiver;
    }
    public static void setCheckState(SkyPayCheckService service, int checkState) {
        service.checkState = checkState;
    }

}
