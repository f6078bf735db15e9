package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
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
import unnamed.AccountManager2;
import unnamed.ContextParams;
import unnamed.IdRes;
import unnamed.LoginState;
import unnamed.RegisterContent;
import unnamed.StringRes;

/**
 * Job 3 (the register page, RegisterContent): the server proposes a free name; a bad name is
 * refused before sending; a good one registers, logs in and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class NdRegisterPageTest {
    @BeforeClass
    public static void server() {
        NdServer.start();
    }

    @Test
    public void registerPage() throws Exception {
        ContextParams params = new ContextParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setCode(1001);
        params.setMessage("key");
        LoginState.getInstance().initSdk(0, params);
        AccountManager2.getInstance().clearSession(RuntimeEnvironment.getApplication(), true);

        SNSLoginActivity screen = Robolectric.buildActivity(SNSLoginActivity.class).setup().get();
        RegisterContent page = new RegisterContent(screen);
        screen.setContentView(page);
        page.show(1006);
        EditText account = (EditText) page.findViewById(IdRes.Q);
        NdWait.until(() -> account.getText().length() > 0);
        assertTrue(account.getText().toString().startsWith("player"));

        ((CheckBox) page.findViewById(IdRes.V)).setChecked(true);
        account.setText("ab");
        ((EditText) page.findViewById(IdRes.Y)).setText("secret1");
        ((EditText) page.findViewById(IdRes.Z)).setText("secret1");
        page.findViewById(IdRes.U).performClick();
        assertEquals(screen.getString(StringRes.a), ShadowToast.getTextOfLatestToast());

        String name = "newbie" + System.nanoTime() % 100000;
        account.setText(name);
        page.findViewById(IdRes.U).performClick();
        NdWait.until(() -> AccountManager2.getInstance().isLoggedIn());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NdServer.hasAccount(name, "secret1"));
        assertTrue(screen.isFinishing());
    }
}
