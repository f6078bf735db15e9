package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.LoginResultListener;
import unnamed.LoginState;
import unnamed.OAuthLoginTask;
import unnamed.ThirdPartyLoginTask;
import unnamed.SdkFacade;

/**
 * Job 2: logging in as the channel asks: the remembered account logs in by itself (a wrong password
 * is refused); without one the login screen opens; partner logins reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NdLoginTest {
    @BeforeClass
    public static void server() {
        NdServer.start();
    }

    static final class Listener implements LoginResultListener {
        volatile Integer code;

        @Override
        public void onLoginResult(int code) {
            this.code = code;
        }
    }

    @Test
    public void rememberedAccountLogsInElseLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager2 am = AccountManager2.getInstance();
        String name = "login" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");

        // no remembered account: the login screen opens on its login page
        am.clearSession(app, true);
        Listener first = new Listener();
        LoginState.getInstance().login(app, first);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.nd.commplatform.activity.SNSLoginActivity", started.getComponent().getClassName());
        assertEquals(1004, started.getIntExtra("intent_view", -1));

        // a wrong remembered password is refused by the server and told to the listener
        NdWait.Result wrong = new NdWait.Result();
        am.loginAccount(name, "nope", true, app, wrong);
        assertEquals(101, wrong.await());
        assertFalse(am.isLoggedIn());

        NdWait.Result right = new NdWait.Result();
        am.loginAccount(name, "pass123", true, app, right);
        assertEquals(0, right.await());
        am.clearLoginState();

        // the remembered account logs in by itself and the game hears 0
        Listener second = new Listener();
        LoginState.getInstance().login(app, second);
        NdWait.until(() -> second.code != null);
        assertEquals(0, (int) second.code);
        assertTrue(SdkFacade.getInstance().isLoggedIn());
        assertEquals(name, LoginState.getInstance().getUsername());
        assertEquals("pass123", LoginState.getInstance().getPassword());

        // partner logins reach the server: OAuth with the partner's token, third party by its id
        NdWait.Result oauth = new NdWait.Result();
        new OAuthLoginTask().login("2", "token-1", null, null, false, app, oauth);
        assertEquals(0, oauth.await());
        assertEquals(0, oauth.data);
        NdWait.Result noId = new NdWait.Result();
        new ThirdPartyLoginTask().login("2", "", app, noId);
        assertEquals(101, noId.await());
    }
}
