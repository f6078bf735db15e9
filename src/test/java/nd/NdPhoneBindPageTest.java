package nd;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.nd.commplatform.activity.SNSControlCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.IdRes;
import unnamed.PhoneBindContent;
import unnamed.StringRes;

/**
 * Job 3 (binding a phone on its page): a bad number is refused, the code is sent, and the code
 * the phone got binds it to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class NdPhoneBindPageTest {
    @BeforeClass
    public static void server() {
        NdServer.start();
    }

    @Test
    public void bindPhone() throws Exception {
        SNSControlCenterActivity screen = Robolectric.buildActivity(SNSControlCenterActivity.class).setup().get();
        String name = "phone" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        NdWait.Result login = new NdWait.Result();
        AccountManager2.getInstance().loginAccount(name, "pass123", false, screen, login);
        assertEquals(0, login.await());

        PhoneBindContent page = new PhoneBindContent(screen);
        screen.setContentView(page);
        page.show(4003);
        EditText phone = (EditText) page.findViewById(IdRes.phoneInput);

        phone.setText("123");
        page.findViewById(IdRes.sendCodeButton).performClick();
        assertEquals(screen.getString(StringRes.phoneInvalid), ShadowToast.getTextOfLatestToast());

        phone.setText("13900000001");
        page.findViewById(IdRes.sendCodeButton).performClick();
        NdWait.until(() -> screen.getString(StringRes.verifyCodeSent).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) page.findViewById(IdRes.codeInput)).setText(NdServer.codeSentTo("13900000001"));
        page.findViewById(IdRes.bindButton).performClick();
        NdWait.until(() -> screen.getString(StringRes.phoneBindSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000001", NdServer.phoneOf(name));
    }
}
