package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;

import com.nd.commplatform.activity.SNSLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.IdRes;
import unnamed.RegisterContent;
import unnamed.StringRes;

/**
 * Job 3 (the register page, RegisterContent, opened on the login screen that 91登录 opens): the
 * server proposes a free name; a bad name is refused before sending; a good one registers and logs
 * in; leaving the screen hands the game code 1.
 */
@RunWith(RobolectricTestRunner.class)
public class NdRegisterPageTest {
    @Test
    public void registerPage() throws Exception {
        BrivaLioMiddleWareActivity middleware = NdWait.press(NdWait.testScreen(), "91登录");
        ActivityController<SNSLoginActivity> login = NdWait.loginScreen(middleware);
        SNSLoginActivity screen = login.get();
        RegisterContent.showAgreement();
        shadowOf(Looper.getMainLooper()).idle();
        EditText account = (EditText) screen.findViewById(IdRes.Q);
        NdWait.until(() -> account.getText().length() > 0);
        assertTrue(account.getText().toString().startsWith("player"));

        ((CheckBox) screen.findViewById(IdRes.V)).setChecked(true);
        account.setText("ab");
        ((EditText) screen.findViewById(IdRes.Y)).setText("secret1");
        ((EditText) screen.findViewById(IdRes.Z)).setText("secret1");
        screen.findViewById(IdRes.U).performClick();
        assertEquals(screen.getString(StringRes.a), ShadowToast.getTextOfLatestToast());

        String name = "newbie" + System.nanoTime() % 100000;
        account.setText(name);
        screen.findViewById(IdRes.U).performClick();
        NdWait.until(() -> AccountManager2.getInstance().isLoggedIn());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NdServer.hasAccount(name, "secret1"));
        // back on the login page; leaving the screen tells the game, and the middleware hands back code 1
        assertTrue(screen.findViewById(IdRes.accountInput).isShown());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        login.pause().stop().destroy();
        NdWait.until(() -> shadowOf(middleware).getResultIntent() != null);
        assertEquals(1, shadowOf(middleware).getResultIntent().getIntExtra("code", -1));
    }
}
