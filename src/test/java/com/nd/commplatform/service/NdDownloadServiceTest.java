package com.nd.commplatform.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.MiddlewareServer;

/** The platform's download service: a started download is fetched, renamed into place and reported. */
@RunWith(RobolectricTestRunner.class)
public class NdDownloadServiceTest {

    @Test
    public void startedDownloadIsFetchedAndReported() throws Exception {
        MiddlewareServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> codes = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
            }
        };
        String url = "http://service.brivalio.example/files/brivalio_library.jar";
        NdDownloadService.startDownload(app, url, "library.apk", 584, receiver, "Library");
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(NdDownloadService.class, start).create().startCommand(0, 1);
        assertEquals("开始下载 Library", ShadowToast.getTextOfLatestToast());

        long end = System.currentTimeMillis() + com.nortedex.app.BootTest.HANG;
        while (!codes.contains(3) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Integer.valueOf(1), codes.get(0));
        assertTrue(codes.contains(2));
        assertEquals(Integer.valueOf(3), codes.get(codes.size() - 1));
        File dir = new File(Environment.getExternalStorageDirectory(), "ndcommplatform/downappext/" + app.getPackageName());
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/brivalio_library.jar").toPath()), Files.readAllBytes(new File(dir, "library.apk").toPath()));
        assertFalse(new File(dir, "library.apk.temp").exists());
        assertEquals("Library 下载完成，点击安装", ShadowToast.getTextOfLatestToast());
    }
}
