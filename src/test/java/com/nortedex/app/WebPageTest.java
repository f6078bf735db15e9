package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GameClient;

/** The game opens a page in the in-game browser and the exit button closes it, also after the boot's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class WebPageTest {
    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** The game opens the page (and the previous page's url); its web view once shown. */
    private static WebView open(AndroidNanaokActivity activity, String page, String prev) throws Exception {
        GameClient.getInstance().send(14, new String[] {page, prev, "", ""});
        List<View> webViews = new ArrayList<>();
        BootTest.runUntil(() -> {
            webViews.clear();
            collect(activity.getWindow().getDecorView(), WebView.class, webViews);
            return !webViews.isEmpty();
        });
        assertEquals(page, shadowOf((WebView) webViews.get(0)).getLastLoadedUrl());
        return (WebView) webViews.get(0);
    }

    /** The page's button whose listener is of the class. */
    private static View button(AndroidNanaokActivity activity, String listener) {
        List<View> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), Button.class, buttons);
        for (View b : buttons) {
            if (shadowOf(b).getOnClickListener() != null
                    && shadowOf(b).getOnClickListener().getClass().getSimpleName().equals(listener)) return b;
        }
        return null;
    }

    /** Exit closes the page: no web view is left. */
    private static void exit(AndroidNanaokActivity activity) {
        View exit = button(activity, "ExitClickListener");
        assertNotNull(exit);
        exit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> webViews = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), WebView.class, webViews);
        assertEquals(0, webViews.size());
    }

    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    @Test
    public void opensThePageAndClosesIt() throws Exception {
        AndroidNanaokActivity activity = BootTest.boot("tok-4").get();
        open(activity, "http://android.ue.gamesite.example/news", "");
        exit(activity);
    }

    @Test
    public void aPageOpensAfterTheBootsPage() throws Exception {
        // the game's site does not show the title to this account: the boot opens its registration
        // page, which the game's screen then replaces
        TitleTest.bootToTitleWith("android.ue.gamesite.example/api/checkDisplayTitle", "{\"is_display_title\":\"false\"}");
        AndroidNanaokActivity activity = TitleTest.activity;
        // a later page (with a previous page) opens; Back goes back to it from a link the player followed, Exit closes it
        String page = "http://android.ue.gamesite.example/news";
        WebView web = open(activity, page, page);
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(page + "/1");
        button(activity, "BackClickListener").performClick();
        assertEquals(page, web.getOriginalUrl());
        exit(activity);
    }
}
