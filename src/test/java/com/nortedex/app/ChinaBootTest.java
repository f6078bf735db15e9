package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.ApiClient;
import unnamed.AuthSession;
import unnamed.EngineOptions;
import unnamed.GameClient;
import unnamed.GameEngine;
import unnamed.Screen;

/** The China build boots from its own servers, logs in through LoginSession and the middleware, then runs the game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ChinaBootTest {

    @Test
    public void bootsLogsInThroughTheMiddlewareAndRunsTheGame() throws Exception {
        GameEngine.instance = new GameEngine(new EngineOptions()) { };
        stubs.StandInServer.startAll();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        AndroidNanaokActivity_cn activity = Robolectric.buildActivity(AndroidNanaokActivity_cn.class).setup().get();
        Intent[] started = new Intent[1];
        BootTest.runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(BrivaLioMiddleWareActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("action_login_view", ApiClient.getXmlField("action"));
        assertEquals("201", ApiClient.getXmlField("cpId"));
        assertEquals("8", ApiClient.getXmlField("promptChannel"));

        // the middleware's answers (its own sign-in is tested from its test screen): back (1000) asks again
        shadowOf(activity).receiveResult(started[0], Activity.RESULT_OK, new Intent().putExtra("code", 1000));
        BootTest.runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        shadowOf(activity).receiveResult(started[0], Activity.RESULT_OK,
                new Intent().putExtra("code", 1).putExtra("userid", "10001").putExtra("ticket", "T-cn-1"));

        BootTest.runUntil(() -> AdManager.instance != null && AdManager.instance.isRunning());
        // the ticket became the game token, registered with the certification server for the player's id
        SharedPreferences pref = activity.getSharedPreferences("pref", 0);
        String ticket = "T-cn-1";
        assertEquals(ticket, ApiClient.getTicket());
        assertEquals("10001", pref.getString("youyouId", null));
        assertEquals(ticket, pref.getString("ticket", null));
        assertEquals(ticket, pref.getString("token", null));
        assertEquals(ticket, AuthSession.y);
        assertTrue(pref.getString("galneniaId", "").startsWith("G"));
        assertEquals(pref.getString("galneniaId", null), AuthSession.x);
        assertEquals("8", System.getProperty("x-prompt-channel-id"));
        // the China build's own dl-type file, then the game's application and screen
        assertEquals("http://download.game.example/AndroidGameCn.apk", GameEngine.instance.userAgentText);
        assertEquals("a", GameClient.getInstance().getClass().getName());
        assertNotNull(Screen.current());
        TitleTest.quit(); // its threads end before the test does
    }
}
