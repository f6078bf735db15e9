package com.mellario.pay.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.MiddlewareServer;
import unnamed.ApkStatusHelper;

/** The pay package check: started by the network receiver (on the connectivity broadcast), it fetches the version info and downloads the package. */
@RunWith(RobolectricTestRunner.class)
public class SkyPayCheckServiceTest {

    @Test
    public void networkStartsTheCheckThatDownloadsThePayPackage() throws Exception {
        MiddlewareServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sdcard = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(sdcard, 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SkyPayCheckService.class.getName(), start.getComponent().getClassName());

        ServiceController<SkyPayCheckService> service = Robolectric.buildService(SkyPayCheckService.class, start).create().startCommand(0, 1);
        File apk = new File(sdcard, "Android/data/com.mellario.pay.app/plugins/skymobipay.apk");
        long end = System.currentTimeMillis() + com.nortedex.app.BootTest.HANG;
        while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(6, ApkStatusHelper.getApkStatus(app));
        assertArrayEquals("skymobipay package 1".getBytes("UTF-8"), Files.readAllBytes(apk.toPath()));
        // the check holds the lock until the service ends
        assertTrue(ApkStatusHelper.hasCheckLock());
        service.destroy();
        assertTrue(!ApkStatusHelper.hasCheckLock());

        // a status set by this package reaches the check's status
        new SkyPaySetApkStatusReceiver().onReceive(app, new Intent("set_apk_status")
                .putExtra("app_package_name", app.getPackageName()).putExtra("apk_status_key", 2));
        assertEquals(2, ApkStatusHelper.getApkStatus(app));
    }

    @Test
    public void storageMountedAfterTheStartLeavesThePackageInTheAppsFiles() throws Exception {
        MiddlewareServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        ServiceController<SkyPayCheckService> service = Robolectric.buildService(SkyPayCheckService.class).create();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        service.startCommand(0, 1);
        long end = System.currentTimeMillis() + com.nortedex.app.BootTest.HANG;
        while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(6, ApkStatusHelper.getApkStatus(app));
        assertTrue(new File(app.getFilesDir(), "skymobipay.apk").isFile());
        service.destroy();
    }
}
