package nd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;
import cn.brivalio.middleware.activity.MainActivity;

import com.nd.commplatform.activity.SNSLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.MiddlewareServer;
import unnamed.ContextParams;
import unnamed.LoginState;

/**
 * Job 1, from the middleware's test screen: its 91 login button goes through the middleware to
 * channel 8, which sets the platform up with app id 0 (refused) and opens the login screen; that
 * shows the not-initialised error. The platform starts only with the app's id and key.
 */
@RunWith(RobolectricTestRunner.class)
public class NdPlatformStartTest {
    @Test
    public void notInitialisedThenInitialised() throws Exception {
        MiddlewareServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View v = buttons.getChildAt(i);
            if (v instanceof Button && "91登录".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        Intent started = shadowOf(screen).getNextStartedActivity();
        BrivaLioMiddleWareActivity middleware = Robolectric.buildActivity(BrivaLioMiddleWareActivity.class, started).setup().get();
        Intent[] login = new Intent[1];
        NdWait.until(() -> (login[0] = shadowOf(middleware).getNextStartedActivity()) != null);
        assertEquals(SNSLoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals(0, LoginState.getInstance().count());

        Robolectric.buildActivity(SNSLoginActivity.class, login[0]).create();
        assertEquals(app.getString(unnamed.StringRes.notInitialized), ShadowToast.getTextOfLatestToast());
        assertEquals(0, LoginState.getInstance().count());
        LoginState.getInstance().clearStatus(0);

        // the app key alone (id 0, as the channel sets it) does not start the platform
        ContextParams noId = new ContextParams();
        noId.setContext(app);
        noId.setMessage("key");
        assertEquals(-5, LoginState.getInstance().initSdk(0, noId));
        assertEquals(0, LoginState.getInstance().count());

        ContextParams params = new ContextParams();
        params.setContext(app);
        params.setCode(1001);
        params.setMessage("key");
        assertEquals(0, LoginState.getInstance().initSdk(0, params));
        assertEquals(1, LoginState.getInstance().count());
        assertEquals(1001, unnamed.AccountManager2.getInstance().getAppId());
    }
}
