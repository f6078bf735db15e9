package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.nd.commplatform.activity.SNSLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.NdServer;
import unnamed.AccountLoginView;
import unnamed.AccountManager2;
import unnamed.ContextParams;
import unnamed.IdRes;
import unnamed.LoginState;
import unnamed.ResultReporter;
import unnamed.StringRes;

/**
 * Jobs 2 and 3 (the login page, AccountLoginView): the remembered accounts can be cleared; an
 * empty field and a wrong password show their errors; the right password logs in, tells the game
 * 0 and closes the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NdLoginPageTest {
    @BeforeClass
    public static void server() {
        NdServer.start();
    }

    @Test
    public void loginPage() throws Exception {
        ContextParams params = new ContextParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setCode(1001);
        params.setMessage("key");
        LoginState.getInstance().initSdk(0, params);
        AccountManager2.getInstance().clearSession(RuntimeEnvironment.getApplication(), true);
        String name = "page" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        final int[] told = {99};
        ResultReporter.register(code -> told[0] = code);

        SNSLoginActivity screen = Robolectric.buildActivity(SNSLoginActivity.class).setup().get();
        AccountLoginView page = new AccountLoginView(screen);
        screen.setContentView(page);
        page.show(1004);
        NdWait.until(() -> !page.isBusy());
        EditText account = (EditText) page.findViewById(IdRes.accountInput);
        EditText password = (EditText) page.findViewById(IdRes.passwordInput);

        // the remembered accounts can be cleared from the account list
        unnamed.AccountHistory2.addRecent(screen, "olduser1", "");
        page.findViewById(IdRes.pickerButton).performClick();
        android.app.AlertDialog list = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        list.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unnamed.AccountHistory2.getStore(screen).getEntries().isEmpty());
        assertEquals("", account.getText().toString());

        page.findViewById(IdRes.topButton).performClick();
        assertEquals(screen.getString(StringRes.accountEmptyHint), ShadowToast.getTextOfLatestToast());

        account.setText(name);
        password.setText("wrong12");
        page.findViewById(IdRes.topButton).performClick();
        NdWait.until(() -> !page.isBusy());
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());

        password.setText("pass123");
        page.findViewById(IdRes.topButton).performClick();
        NdWait.until(() -> told[0] == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AccountManager2.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
        assertEquals(name, AccountManager2.getInstance().getSavedAccount(screen).getAccountName());
    }
}
