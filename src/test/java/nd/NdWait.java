package nd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;
import cn.brivalio.middleware.activity.MainActivity;

import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.service.NdNewMessageNotification;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.MiddlewareServer;
import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.ContextParams;
import unnamed.LoginState;

/** Runs the main looper until the platform server's answer has been handled; starts the jobs from the middleware's test screen. */
public final class NdWait {
    private NdWait() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + com.nortedex.app.BootTest.HANG;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the platform server");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity that the activity starts. */
    static Intent next(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Presses the test screen's button (as the game would ask the middleware) and opens the middleware screen it starts. */
    static BrivaLioMiddleWareActivity press(MainActivity screen, String label) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View v = buttons.getChildAt(i);
            if (label.contentEquals(((android.widget.Button) v).getText())) {
                v.performClick();
            }
        }
        Intent started = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(BrivaLioMiddleWareActivity.class, started).setup().get();
    }

    /**
     * The middleware's test screen, with the platform started by the test: the channel gives the
     * platform app id 0, which it refuses (NdPlatformStartTest), so the test gives the app's id and key.
     */
    static MainActivity testScreen() {
        MiddlewareServer.start();
        NdServer.start();
        ContextParams params = new ContextParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setCode(1001);
        params.setMessage("key");
        LoginState.getInstance().register(0, params);
        AccountManager2.getInstance().clearSession(params.context, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The platform's login screen that the middleware (91登录, no remembered account) opens. */
    static ActivityController<SNSLoginActivity> loginScreen(BrivaLioMiddleWareActivity middleware) throws InterruptedException {
        return Robolectric.buildActivity(SNSLoginActivity.class, next(middleware)).setup();
    }

    /** The account (password pass123), remembered, logs in by itself when 91登录 is pressed; the middleware's result. */
    static Intent loggedIn(MainActivity screen, String name) throws InterruptedException {
        Result remember = new Result();
        AccountManager2.getInstance().loginAccount(name, "pass123", true, screen, remember);
        remember.await();
        AccountManager2.getInstance().clearLoginState();
        BrivaLioMiddleWareActivity middleware = press(screen, "91登录");
        until(() -> shadowOf(middleware).getResultIntent() != null);
        return shadowOf(middleware).getResultIntent();
    }

    /** The platform's message service as the login starts it (PostLoginAction). */
    static ServiceController<NdNewMessageNotification> messageService() throws InterruptedException {
        Intent[] started = new Intent[1];
        until(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (NdNewMessageNotification.class.getName().equals(i.getComponent().getClassName())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        return Robolectric.buildService(NdNewMessageNotification.class, started[0]).create();
    }

    /** A callback that keeps the result it was given. */
    public static final class Result extends unnamed.ResultCallback {
        volatile Integer code;
        public volatile Object data;

        @Override
        public void onResult(int code, Object data) {
            this.data = data;
            this.code = code;
        }

        public int await() throws InterruptedException {
            until(() -> code != null);
            return code;
        }
    }
}
