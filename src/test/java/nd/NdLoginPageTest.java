package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;
import cn.brivalio.middleware.activity.MainActivity;

import com.nd.commplatform.activity.SNSLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.IdRes;
import unnamed.StringRes;

/**
 * Jobs 2 and 3 (the login page, AccountLoginView, as 91登录 opens it without a remembered account):
 * the remembered accounts can be cleared; an empty field and a wrong password show their errors;
 * the right password logs in, closes the login screen and the middleware hands code 1 back.
 */
@RunWith(RobolectricTestRunner.class)
public class NdLoginPageTest {
    @Test
    public void loginPage() throws Exception {
        MainActivity main = NdWait.testScreen();
        BrivaLioMiddleWareActivity middleware = NdWait.press(main, "91登录");
        SNSLoginActivity screen = NdWait.loginScreen(middleware).get();
        assertEquals(1004, screen.getIntent().getIntExtra("intent_view", -1));
        String name = "page" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        EditText account = (EditText) screen.findViewById(IdRes.accountInput);
        EditText password = (EditText) screen.findViewById(IdRes.passwordInput);

        // the remembered accounts can be cleared from the account list
        unnamed.AccountHistory2.addRecent(screen, "olduser1", "");
        screen.findViewById(IdRes.pickerButton).performClick();
        android.app.AlertDialog list = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        list.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unnamed.AccountHistory2.getStore(screen).getEntries().isEmpty());
        assertEquals("", account.getText().toString());

        screen.findViewById(IdRes.topButton).performClick();
        assertEquals(screen.getString(StringRes.accountEmptyHint), ShadowToast.getTextOfLatestToast());

        account.setText(name);
        password.setText("wrong12");
        screen.findViewById(IdRes.topButton).performClick();
        NdWait.until(() -> "Wrong account or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        password.setText("pass123");
        screen.findViewById(IdRes.topButton).performClick();
        NdWait.until(() -> shadowOf(middleware).getResultIntent() != null);
        assertEquals(1, shadowOf(middleware).getResultIntent().getIntExtra("code", -1));
        assertTrue(AccountManager2.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
        assertEquals(name, AccountManager2.getInstance().getSavedAccount(screen).getAccountName());
    }
}
