package cn.brivalio.middleware.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.brivalio.middleware.platform.selrovan.SelroVanActivity;
import cn.brivalio.middleware.service.HeartbeatService;

import com.mellario.opensky.androidho.OpenskyImpl;
import com.mellario.opensky.androidho.sdk.LoginActivity;
import com.mellario.opensky.androidho.widgets.LoginActivityImpl;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.MiddlewareServer;
import unnamed.ApiClient;

/**
 * The middleware's test screen: its opensky login button goes through the middleware activity,
 * which fetches and loads the platform library, registers the opensky receivers and hands the
 * sign-in service's result back to the screen (1010: code, user id, ticket); with that ticket its
 * selrovan pay button has the middleware create the order and open the pay entry; back on the
 * middleware returns code 1000.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Button button(Activity screen, String text) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View v = buttons.getChildAt(i);
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void openskyLoginThenSelrovanPayThroughTheMiddleware() throws Exception {
        MiddlewareServer.start();
        OpenskyImpl.register("player", "pw");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        button(screen, "斯凯登录").performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrivaLioMiddleWareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("160", ApiClient.getXmlField("promptChannel"));

        BrivaLioMiddleWareActivity middleware = Robolectric.buildActivity(BrivaLioMiddleWareActivity.class, started).setup().get();
        // the library update runs on its own thread, then the channel's action on the main thread
        Intent login = null;
        long end = System.currentTimeMillis() + 15000;
        while (login == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            login = shadowOf(middleware).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(HeartbeatService.class.getName(), shadowOf(middleware).getNextStartedService().getComponent().getClassName());

        LoginActivity shell = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        Field delegate = com.mellario.opensky.androidho.sdk.ShellActivity.class.getDeclaredField("shellObject");
        delegate.setAccessible(true);
        LoginActivityImpl form = (LoginActivityImpl) delegate.get(shell);
        form.account.setText("player");
        form.password.setText("pw");
        form.login.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(middleware).getResultIntent();
        assertEquals(1, result.getIntExtra("code", -1));
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals("1:" + result.getStringExtra("userid"), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiClient.getTicket().length() > 40);

        // selrovan pay (channel 7): the middleware creates the order for the signed-in player, then opens the pay entry
        button(screen, "应用汇").performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        BrivaLioMiddleWareActivity payMiddleware = Robolectric.buildActivity(BrivaLioMiddleWareActivity.class, pay).setup().get();
        Intent[] entry = new Intent[1];
        end = System.currentTimeMillis() + 15000;
        while ((entry[0] = shadowOf(payMiddleware).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(SelroVanActivity.class.getName(), entry[0].getComponent().getClassName());
        String[] order = MiddlewareServer.ORDERS.get(MiddlewareServer.ORDERS.size() - 1);
        assertEquals("BL" + order[0], entry[0].getStringExtra("orderid"));
        assertEquals("input", entry[0].getStringExtra("act"));
        assertEquals("test:selrovan", order[3]);
        assertEquals(result.getStringExtra("userid"), order[4]);

        // back on the middleware activity returns its launch intent with code 1000
        payMiddleware.onBackPressed();
        assertEquals(1000, shadowOf(payMiddleware).getResultIntent().getIntExtra("code", -1));
    }
}
