package nd;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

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
import unnamed.PlatformDispatcher;

/**
 * Job 1, from the middleware's test screen: its 91 login button goes through the middleware to
 * channel 8, whose login opens the login screen; the platform was never started, so that shows the
 * not-initialised error. The channel's own start (SdkActionHandler) gives app id 0 and a
 * placeholder key, which the platform refuses; it starts only with an app id and key.
 */
@RunWith(RobolectricTestRunner.class)
public class NdPlatformStartTest {
    @Test
    public void notInitialisedThenInitialised() throws Exception {
        MiddlewareServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent login = NdWait.next(NdWait.press(screen, "91登录"));
        assertEquals(SNSLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, LoginState.getInstance().count());

        Robolectric.buildActivity(SNSLoginActivity.class, login).create();
        assertEquals(app.getString(unnamed.StringRes.notInitialized), ShadowToast.getTextOfLatestToast());
        assertEquals(0, LoginState.getInstance().count());

        // the channel's own start (dispatchChannel, as the game's AppInfoSender calls it) runs, with app id 0: refused
        PlatformDispatcher.getInstance().dispatchChannel("<appInfo><promptChannel>8</promptChannel></appInfo>", screen, new Intent());
        NdWait.until(() -> LoginState.getInstance().isRestartRequired()); // on its init thread
        assertEquals(0, LoginState.getInstance().count());
        LoginState.getInstance().clearStatus(0);

        ContextParams params = new ContextParams();
        params.setContext(app);
        params.setCode(1001);
        params.setMessage("key");
        assertEquals(0, LoginState.getInstance().register(0, params));
        assertEquals(1, LoginState.getInstance().count());
        assertEquals(1001, unnamed.AccountManager2.getInstance().getAppId());
    }
}
