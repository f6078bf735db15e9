package com.mellario.opensky.androidho.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.brivalio.middleware.platform.opensky.OpenSkyLoginReceiver;
import cn.brivalio.middleware.platform.opensky.OpenSkyPayReceiver;

import com.mellario.opensky.androidho.OpenskyImpl;
import com.mellario.opensky.androidho.PayActivityImpl;
import com.mellario.opensky.androidho.widgets.LoginActivityImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.MiddlewareServer;
import unnamed.ApiClient;
import unnamed.OpenskyLoader;
import unnamed.PayManager2;
import unnamed.SubmitForm;
import unnamed.XmlUtil;

/**
 * Opensky (channel 995 of the platform library): the loader loads the sign-in service into the
 * shell activities, and its login and pay results come back to the middleware's receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenskyTest {

    private static Activity shellOf(Activity main, Class<? extends ShellActivity> shell) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(shell.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(shell, next).setup().get();
    }

    @Test
    public void loginAndPayThroughTheSignInService() {
        OpenskyImpl.destroy(); // the sign-in service starts signed out, whatever ran before
        MiddlewareServer.start();
        SubmitForm form = new SubmitForm();
        form.setCpId(200L);
        form.setGameSeq(1);
        form.setSecretKey("RGhYdjlpaDY=");
        form.setServerSeq(168);
        form.setChannelId(160);
        form.setExtraInfo("test:opensky");
        ApiClient.setUserInfo(XmlUtil.toXml(form));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        OpenskyImpl.register("player", "pw");
        // the service asks for a sign-in on the game's screen
        PayManager2.getInstance(main).registerReceiver(main, new OpenSkyLoginReceiver(main, new Intent("login")));
        assertEquals(LoginActivityImpl.class, OpenskyLoader.getLoginActivityClass());
        LoginActivity login = (LoginActivity) shellOf(main, LoginActivity.class);
        LoginActivityImpl screen = (LoginActivityImpl) login.shellObject;
        screen.account.setText("player");
        screen.password.setText("pw");
        screen.login.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(main).getResultIntent();
        assertEquals(1, result.getIntExtra("code", -1));
        assertTrue(Long.parseLong(result.getStringExtra("userid")) > 0);
        assertEquals(ApiClient.getTicket(), result.getStringExtra("ticket"));

        // the service answers unpaid unless told otherwise
        for (boolean paid : new boolean[] {false, true}) {
            OpenskyImpl.paid = paid;
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            PayManager2.getInstance(game).pay(game, new OpenSkyPayReceiver(game, new Intent("pay")), 995);
            PayActivityImpl pay = (PayActivityImpl) ((OpenskyPayActivity) shellOf(game, OpenskyPayActivity.class)).shellObject;
            pay.pay.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(paid ? 1 : 0, shadowOf(game).getResultIntent().getIntExtra("code", -1));
        }
        // each pay made its order at the middleware for the signed-in player
        assertEquals(2, MiddlewareServer.ORDERS.size());
        assertEquals(result.getStringExtra("userid"), MiddlewareServer.ORDERS.get(1)[4]);
    }
}
