package nd;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.nd.commplatform.activity.SNSLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ContextParams;
import unnamed.LoginState;

/**
 * Job 1: channel 8 of the middleware sets the platform up; it starts only with the app's id and
 * key; the login screen without it shows the error.
 */
@RunWith(RobolectricTestRunner.class)
public class NdPlatformStartTest {
    @Test
    public void notInitialisedThenInitialised() throws Exception {
        // a fresh process: no initialisation yet (other tests of this JVM may have made one)
        java.lang.reflect.Field n = LoginState.class.getDeclaredField("initialised");
        n.setAccessible(true);
        n.setInt(LoginState.getInstance(), 0);
        Application app = RuntimeEnvironment.getApplication();

        // the middleware's channel 8 sets the platform up with its app id and key (id 0 here,
        // which the platform refuses) and asks for a restart to switch accounts
        android.app.Activity channel = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        unnamed.SdkActionHandler.of(channel, new android.content.Intent()).startInitThread();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, LoginState.getInstance().count());
        org.junit.Assert.assertTrue(LoginState.getInstance().isRestartRequired());
        LoginState.getInstance().clearStatus(0);

        Robolectric.buildActivity(SNSLoginActivity.class).create();
        assertEquals(app.getString(unnamed.StringRes.notInitialized), ShadowToast.getTextOfLatestToast());
        assertEquals(0, LoginState.getInstance().count());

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
