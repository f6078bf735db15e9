package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.GameServer;
import unnamed.AdManager;
import unnamed.AuthSession;
import unnamed.DojaCanvasView;
import unnamed.GameClient;
import unnamed.EngineOptions;
import unnamed.GameEngine;
import unnamed.MessageTable;
import unnamed.Screen;

/** The game starts from its launcher against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class BootTest {
    /** How long a wait may take before it counts as a hang: only that, as the machine may be slow. */
    public static final long HANG = 300_000;

    /** Idles the main looper until the condition holds, answering the dialogs the boot shows. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + HANG;
        while (!done.getAsBoolean()) {
            assertTrue("boot did not get there in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && d.isShowing()) answer((AlertDialog) d);
            Thread.sleep(20);
        }
    }

    /** Answers a dialog of the boot: the first item of a list, else the positive button. */
    static void answer(AlertDialog a) {
        ListView list = a.getListView();
        if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
            shadowOf(a).clickOnItem(0);
        } else {
            a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DojaCanvasView canvasIn(View v) {
        if (v instanceof DojaCanvasView) return (DojaCanvasView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DojaCanvasView c = canvasIn(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /**
     * A plain phone (a device id) with the account, whose token the sign-in takes; a fresh engine, the stand-ins started.
     * A game that an earlier test left (the tests of a class share the process) has ended first.
     */
    static void phone(String token) throws InterruptedException {
        TitleTest.quit();
        GameEngine.instance = new GameEngine(new EngineOptions()) { }; // a fresh engine: DojaSystem.init makes one a process
        stubs.StandInServer.startAll();
        Context app = RuntimeEnvironment.getApplication();
        Account account = new Account("player@example.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, "galnenia", token);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    /** Starts the game's launcher on the phone and waits until the game's frame loop runs. */
    static ActivityController<AndroidNanaokActivity> boot(String token) throws InterruptedException {
        phone(token);
        ActivityController<AndroidNanaokActivity> c = Robolectric.buildActivity(AndroidNanaokActivity.class).setup();
        runUntil(() -> AdManager.instance != null && AdManager.instance.isRunning());
        return c;
    }

    @Test
    public void bootsToTheGamesFirstScreen() throws Exception {
        AndroidNanaokActivity activity = boot("tok-1").get();

        // the manifest's meta-data chose the English build and its texts
        assertEquals("Authenticating...", MessageTable.get(1));
        // the token came from the account, the account id from the publisher, both kept in "pref"
        SharedPreferences pref = activity.getSharedPreferences("pref", 0);
        assertEquals("tok-1", pref.getString("token", null));
        assertEquals(GameServer.accountOf("tok-1"), pref.getString("galneniaId", null));
        assertEquals(pref.getString("galneniaId", null), AuthSession.x);
        assertTrue(pref.getBoolean("isStart", false));
        // the dl-type properties of the game server
        assertEquals("http://download.game.example/AndroidGameAlpha.apk", GameEngine.instance.userAgentText);
        // the game's application runs and shows its screen in the activity
        assertEquals("a", GameClient.getInstance().getClass().getName());
        assertNotNull(Screen.current());
        runUntil(() -> canvasIn(activity.getWindow().getDecorView()) != null);
        assertFalse("the root check ended the game on a plain phone", activity.isFinishing());
        TitleTest.quit(); // its threads end before the test does
    }
}
