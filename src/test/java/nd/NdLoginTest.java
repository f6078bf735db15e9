package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;
import cn.brivalio.middleware.activity.MainActivity;

import com.nd.commplatform.activity.SNSControlCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.ApiClient;
import unnamed.IdRes;
import unnamed.LoginState;
import unnamed.OAuthLoginTask;
import unnamed.SdkFacade;
import unnamed.ThirdPartyLoginTask;

/**
 * Job 2: 91登录 with a remembered account logs it in by itself (no login screen) and the
 * middleware hands the game code 1 with the user's ticket; a wrong password is refused; partner
 * logins reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NdLoginTest {
    /**
     * The remembered account's password changed and the control centre's Logout kept the account:
     * 91登录 logs in by itself with the new password, and no login page opens.
     */
    @Test
    public void aChangedPasswordIsKeptForTheSavedLogin() throws Exception {
        MainActivity main = NdWait.testScreen();
        String name = "changed" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        NdWait.loggedIn(main, name);
        NdWait.Result change = new NdWait.Result();
        AccountManager2.getInstance().changePassword("pass123", "pass456", main, change);
        assertEquals(0, change.await());
        SNSControlCenterActivity centre = NdMessagesPageTest.centre(main, 0, -1);
        centre.findViewById(IdRes.homeLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        BrivaLioMiddleWareActivity middleware = NdWait.press(main, "91登录");
        NdWait.until(() -> shadowOf(middleware).getResultIntent() != null);
        assertEquals(1, shadowOf(middleware).getResultIntent().getIntExtra("code", -1));
        assertEquals("pass456", LoginState.getInstance().getPassword());
    }

    @Test
    public void rememberedAccountLogsInByItself() throws Exception {
        MainActivity main = NdWait.testScreen();
        AccountManager2 am = AccountManager2.getInstance();
        String name = "login" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");

        Intent result = NdWait.loggedIn(main, name);
        assertEquals(1, result.getIntExtra("code", -1));
        assertEquals(ApiClient.getTicket(), result.getStringExtra("ticket"));
        assertTrue(SdkFacade.getInstance().isLoggedIn());
        assertEquals(name, LoginState.getInstance().getUsername());
        assertEquals("pass123", LoginState.getInstance().getPassword());

        // a wrong password is refused by the server
        am.clearLoginState();
        NdWait.Result wrong = new NdWait.Result();
        am.loginAccount(name, "nope", false, main, wrong);
        assertEquals(-104, wrong.await());
        assertFalse(am.isLoggedIn());

        // partner logins reach the server: OAuth with the partner's token, third party by its id
        NdWait.Result oauth = new NdWait.Result();
        new OAuthLoginTask().login("2", "token-1", null, null, false, main, oauth);
        assertEquals(0, oauth.await());
        assertEquals(0, oauth.data);
        NdWait.Result noId = new NdWait.Result();
        new ThirdPartyLoginTask().login("2", "", main, noId);
        assertEquals(101, noId.await());
    }
}
