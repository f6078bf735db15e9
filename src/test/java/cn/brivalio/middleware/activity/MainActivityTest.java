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
import com.mellario.opensky.androidho.PayActivityImpl;
import com.mellario.opensky.androidho.sdk.LoginActivity;
import com.mellario.opensky.androidho.sdk.OpenskyPayActivity;
import com.mellario.opensky.androidho.sdk.ShellActivity;
import com.mellario.opensky.androidho.widgets.LoginActivityImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.MiddlewareServer;
import unnamed.ApiClient;

/**
 * The middleware's test screen: each button goes through the middleware activity, which fetches
 * the platform libraries, loads the channel's platform and hands the platform's result back to the
 * screen (1010 login: code, user id, ticket; 1011 pay: code), which shows it in a toast.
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

    /** Runs the main looper (and its delayed tasks) until done: the library update and the platforms work on their own threads. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + com.nortedex.app.BootTest.HANG;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Presses the screen's button and opens the middleware activity that it starts. */
    private static BrivaLioMiddleWareActivity press(MainActivity screen, String text) {
        button(screen, text).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrivaLioMiddleWareActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BrivaLioMiddleWareActivity.class, started).setup().get();
    }

    /** The activity that the middleware (or a platform screen) starts next. */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the opensky shell activity that was started and gives its delegate (the sign-in service's screen). */
    private static Object shell(Class<? extends ShellActivity> type, Intent started) throws Exception {
        assertEquals(type.getName(), started.getComponent().getClassName());
        Field delegate = ShellActivity.class.getDeclaredField("shellObject");
        delegate.setAccessible(true);
        return delegate.get(Robolectric.buildActivity(type, started).setup().get());
    }

    /** Waits until the middleware finishes and hands its result back to the screen. */
    private static Intent back(MainActivity screen, BrivaLioMiddleWareActivity middleware) throws InterruptedException {
        until(middleware::isFinishing);
        Intent result = shadowOf(middleware).getResultIntent();
        shadowOf(screen).receiveResult(middleware.getIntent(), shadowOf(middleware).getResultCode(), result);
        return result;
    }

    /** The simple login (channel 1, the platform's own SDK): returns the user id. */
    private static String simpleLogin(MainActivity screen) throws InterruptedException {
        Intent result = back(screen, press(screen, "云游游登录"));
        assertEquals(1, result.getIntExtra("code", -1));
        assertEquals(result.getStringExtra("ticket"), ApiClient.getTicket());
        return result.getStringExtra("userid");
    }

    @Test
    public void simpleLoginAndPayThroughThePlatformsOwnSdk() throws Exception {
        MiddlewareServer.start();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        String user = simpleLogin(screen);
        assertEquals("1:" + user, ShadowToast.getTextOfLatestToast());

        // the platform creates the order for the signed-in player and answers unpaid
        int orders = MiddlewareServer.ORDERS.size();
        assertEquals(0, back(screen, press(screen, "云游游支付")).getIntExtra("code", -1));
        assertEquals("0", ShadowToast.getTextOfLatestToast());
        String[] order = MiddlewareServer.ORDERS.get(orders);
        assertEquals("1", order[1]);
        assertEquals("test", order[3]);
        assertEquals(user, order[4]);
    }

    @Test
    public void pay91AndLogout91() throws Exception {
        MiddlewareServer.start();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        String user = simpleLogin(screen);

        // channel 8 (998): the middleware creates the order and hands it to the 91 platform (signed out here)
        int orders = MiddlewareServer.ORDERS.size();
        back(screen, press(screen, "91支付"));
        assertEquals("0", ShadowToast.getTextOfLatestToast());
        String[] order = MiddlewareServer.ORDERS.get(orders);
        assertEquals("998", order[1]);
        assertEquals("test91", order[3]);
        assertEquals(user, order[4]);

        // logout signs the player out of the platform and the middleware (which clears the ticket); it gives no result
        int toasts = ShadowToast.shownToastCount();
        assertEquals(null, back(screen, press(screen, "91退出")));
        assertEquals("", ApiClient.getTicket());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void openskyLoginAndPayThenSelrovanPay() throws Exception {
        MiddlewareServer.start();
        OpenskyImpl.destroy();
        OpenskyImpl.register("player", "pw");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrivaLioMiddleWareActivity middleware = press(screen, "斯凯登录");
        assertEquals("160", ApiClient.getXmlField("promptChannel"));
        LoginActivityImpl form = (LoginActivityImpl) shell(LoginActivity.class, next(middleware));
        assertEquals(HeartbeatService.class.getName(), shadowOf(middleware).getNextStartedService().getComponent().getClassName());
        form.account.setText("player");
        form.password.setText("pw");
        form.login.performClick();
        Intent result = back(screen, middleware);
        assertEquals(1, result.getIntExtra("code", -1));
        assertEquals("1:" + result.getStringExtra("userid"), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiClient.getTicket().length() > 40);

        // opensky pay: the service's pay screen answers unpaid
        middleware = press(screen, "斯凯支付");
        ((PayActivityImpl) shell(OpenskyPayActivity.class, next(middleware))).pay.performClick();
        assertEquals(0, back(screen, middleware).getIntExtra("code", -1));
        assertEquals("0", ShadowToast.getTextOfLatestToast());

        // selrovan pay (channel 7): the middleware creates the order for the signed-in player, then opens the pay entry
        middleware = press(screen, "应用汇");
        Intent entry = next(middleware);
        assertEquals(SelroVanActivity.class.getName(), entry.getComponent().getClassName());
        String[] order = MiddlewareServer.ORDERS.get(MiddlewareServer.ORDERS.size() - 1);
        assertEquals("BL" + order[0], entry.getStringExtra("orderid"));
        assertEquals("input", entry.getStringExtra("act"));
        assertEquals("test:selrovan", order[3]);
        assertEquals(result.getStringExtra("userid"), order[4]);

        // back on the middleware activity returns its launch intent with code 1000
        middleware.onBackPressed();
        assertEquals(1000, shadowOf(middleware).getResultIntent().getIntExtra("code", -1));
    }

    @Test
    public void ucLoginStartsTheMiddlewareOnTheUcChannel() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        button(screen, "UC登录").performClick();
        // the login request (1010) goes to the middleware for channel 168, whose platform opens the UC SDK's login
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BrivaLioMiddleWareActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1010, started.requestCode);
        assertEquals("168", ApiClient.getXmlField("promptChannel"));
        assertEquals("action_login_view", ApiClient.getXmlField("action"));
    }
}
