package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.Component;
import unnamed.EngineOptions;
import unnamed.FrameInfo;
import unnamed.GameEngine;
import unnamed.OptionsMenu;
import unnamed.ScrollBarRenderer;
import unnamed.UiImageTable;
import unnamed.UiSettings;

/** The game's menus and the shared widgets (issue 4, jobs 2, 3 and 6). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MenusTest {
    private static long clock = 1000;

    /** Boots the game as BootTest does, then stops its frame loop so the test runs the frames. */
    static void boot() throws Exception {
        GameEngine.instance = new GameEngine(new EngineOptions()) { };
        stubs.StandInServer.startAll();
        Context app = RuntimeEnvironment.getApplication();
        Account account = new Account("player@example.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, "galnenia", "tok-1");
        Robolectric.buildActivity(AndroidNanaokActivity.class).setup().get();
        BootTest.runUntil(() -> AdManager.instance != null && AdManager.instance.isRunning(), 60000);
        AdManager.instance.quit();
        Thread.sleep(300);
    }

    /** One frame with these DoJa keys held, run through the widget. */
    static void frame(Component w, int... keys) {
        int bits = 0;
        for (int k : keys) bits |= 1 << k;
        AdManager.frameTime = 50; // as the frame loop sets it
        FrameInfo.instance.update(bits, clock += 50);
        w.tick();
        w.draw(AdManager.instance.graphics);
    }

    static void frames(Component w, int n) {
        for (int i = 0; i < n; i++) frame(w);
    }

    @Test
    public void optionsAreKeptAfterARestart() throws Exception {
        boot();
        UiSettings settings = UiSettings.instance;
        boolean grid = settings.gridEnabled;
        UiImageTable.loadImageGroup(5); // as the title menu does before it
        OptionsMenu options = new OptionsMenu(AdManager.instance, null, null, new ScrollBarRenderer(), 1);
        options.activate();
        frames(options, 20);
        frame(options, FrameInfo.KEY_SELECT); // the grid list
        frames(options, 20);
        frame(options, FrameInfo.KEY_RIGHT); // its on/off row
        frames(options, 2);
        assertEquals(!grid, settings.gridEnabled);

        settings.gridEnabled = grid; // a new process starts from the defaults
        boot();
        assertEquals(!grid, settings.gridEnabled);
    }
}
