package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import com.galnenia.installer.DownLoadController;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdManager;
import unnamed.GameEngine;
import unnamed.SoundPlayer;

/** The activity's lifecycle and the installer the engine starts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class EngineTest {
    private static boolean soundEnabled() throws Exception {
        Field f = SoundPlayer.class.getDeclaredField("enabled");
        f.setAccessible(true);
        return f.getBoolean(null);
    }

    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    @Test
    public void pauseStopsSoundAndResumeRestartsIt() throws Exception {
        ActivityController<AndroidNanaokActivity> c = BootTest.boot("tok-e1");
        BootTest.runUntil(() -> AdManager.instance.getState().timer > 0); // the title's clock runs
        c.pause();
        assertFalse(soundEnabled());
        // the game stands still while paused: its clock does not run
        TitleTest.frames(2); // the frame under way ends
        int paused = AdManager.instance.getState().timer;
        Thread.sleep(1500);
        assertEquals(paused, AdManager.instance.getState().timer);
        long resumed = System.currentTimeMillis();
        c.resume();
        assertTrue(soundEnabled());
        // and goes on after, without counting the pause
        BootTest.runUntil(() -> AdManager.instance.getState().timer > paused);
        Thread.sleep(200);
        int ran = AdManager.instance.getState().timer - paused;
        assertTrue(ran + " ms", ran <= System.currentTimeMillis() - resumed + AdManager.interval);
    }

    @Test
    public void updateDownloadsThePackageAndAsksToInstall() throws Exception {
        AndroidNanaokActivity activity = BootTest.boot("tok-e2").get();
        // the game server asks for an update: the engine tells the player, then starts the installer
        Thread game = new Thread(() -> GameEngine.instance.handleArgs(2, new String[] { "update" }));
        game.start();
        Intent[] started = new Intent[1];
        BootTest.runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DownLoadController.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra("DOWNLOAD_URL");
        assertEquals("http://download.game.example/AndroidGameAlpha.apk", url);

        // the installer downloads into its own files, showing the download's text
        DownLoadController installer = Robolectric.buildActivity(DownLoadController.class, started[0]).setup().get();
        assertEquals("Downloading\u2026", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        Intent[] install = new Intent[1];
        BootTest.runUntil(() -> (install[0] = shadowOf(installer).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().getPath().endsWith("AndroidGameAlpha.apk"));
        assertTrue(installer.isFinishing());
    }

    @Test
    public void installerWithoutAUrlFinishes() {
        DownLoadController installer = Robolectric.buildActivity(DownLoadController.class, new Intent()).setup().get();
        assertTrue(installer.isFinishing());
    }
}
