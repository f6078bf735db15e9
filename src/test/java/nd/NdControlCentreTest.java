package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nd.commplatform.activity.SNSControlCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.ContextParams;
import unnamed.HomeMenuContent;
import unnamed.IdRes;
import unnamed.LoginState;
import unnamed.StringRes;

/**
 * Job 4 (the control centre's home menu page): logout asks and logs out, telling the game -50;
 * when the channel set status 1, it asks to restart instead, tells -51 and relaunches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class NdControlCentreTest {
    @BeforeClass
    public static void server() {
        NdServer.start();
    }

    @Test
    public void logoutAndRestart() throws Exception {
        SNSControlCenterActivity centre = Robolectric.buildActivity(SNSControlCenterActivity.class).create().get();
        ContextParams params = new ContextParams();
        params.setContext(centre);
        params.setCode(1001);
        params.setMessage("key");
        LoginState.getInstance().initSdk(0, params);
        String name = "menu" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        final int[] told = {0};
        unnamed.ResultReporter.register(code -> told[0] = code);

        NdWait.Result login = new NdWait.Result();
        AccountManager2.getInstance().loginAccount(name, "pass123", true, centre, login);
        assertEquals(0, login.await());
        SNSControlCenterActivity screen = Robolectric.buildActivity(SNSControlCenterActivity.class).create().get();
        HomeMenuContent home = new HomeMenuContent(screen);
        home.show(1);
        screen.setContentView(home);

        home.findViewById(IdRes.homeLogout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(StringRes.logoutMessage), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(-50, told[0]);
        assertFalse(AccountManager2.getInstance().isLoggedIn());

        LoginState.getInstance().setStatus(1);
        home.findViewById(IdRes.homeLogout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(StringRes.restartMessage), shadowOf(restart).getMessage().toString());
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(-51, told[0]);
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        LoginState.getInstance().clearStatus(0);
    }
}
