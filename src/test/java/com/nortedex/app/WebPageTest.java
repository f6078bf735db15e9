package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.EngineOptions;
import unnamed.GameClient;
import unnamed.GameEngine;

/** The game opens a page in the in-game browser and the exit button closes it (issue 3, job 4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class WebPageTest {
    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    @Test
    public void opensThePageAndClosesIt() throws Exception {
        GameEngine.instance = new GameEngine(new EngineOptions()) { }; // a fresh engine: DojaSystem.init makes one a process
        stubs.StandInServer.startAll();
        Context app = RuntimeEnvironment.getApplication();
        Account account = new Account("player@example.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, "galnenia", "tok-4");
        AndroidNanaokActivity activity = Robolectric.buildActivity(AndroidNanaokActivity.class).setup().get();
        BootTest.runUntil(() -> AdManager.instance != null && AdManager.instance.isRunning(), 60000);

        String page = "http://android.ue.gamesite.example/news";
        GameClient.getInstance().send(14, new String[] {page, "", "", ""});
        List<View> webViews = new ArrayList<>();
        BootTest.runUntil(() -> {
            webViews.clear();
            collect(activity.getWindow().getDecorView(), WebView.class, webViews);
            return !webViews.isEmpty();
        }, 10000);
        assertEquals(page, shadowOf((WebView) webViews.get(0)).getLastLoadedUrl());

        List<View> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), Button.class, buttons);
        View exit = null;
        for (View b : buttons) {
            if (shadowOf(b).getOnClickListener() != null
                    && shadowOf(b).getOnClickListener().getClass().getSimpleName().equals("ExitClickListener")) exit = b;
        }
        assertNotNull(exit);
        exit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        webViews.clear();
        collect(activity.getWindow().getDecorView(), WebView.class, webViews);
        assertEquals(0, webViews.size());
        AdManager.instance.quit();
    }
}
