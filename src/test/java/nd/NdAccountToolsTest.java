package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.NdServer;
import unnamed.AccountHistory2;
import unnamed.AccountManager2;
import unnamed.SendCodeRequest;
import unnamed.VerifyCodeRequest;

/** Job 3: registering, verify codes, binding a phone, changing and resetting the password, forgetting an account. */
@RunWith(RobolectricTestRunner.class)
public class NdAccountToolsTest {
    @BeforeClass
    public static void server() {
        NdServer.start();
    }

    @Test
    public void registerCodesPhoneAndPasswords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager2 am = AccountManager2.getInstance();
        String name = "tools" + System.nanoTime() % 100000;

        NdWait.Result reg = new NdWait.Result();
        am.register(name, "secret1", "secret1", false, true, app, reg);
        assertEquals(0, reg.await());
        assertTrue(am.isLoggedIn());
        assertEquals(name, am.getSavedAccount(app).getAccountName());
        assertTrue(AccountHistory2.getHistory().contains(name));

        NdWait.Result again = new NdWait.Result();
        am.register(name, "other12", "other12", false, true, app, again);
        assertEquals(102, again.await());

        // the SDK's own code requests: a wrong code is refused, the sent one passes
        String phone = "13800000000";
        NdWait.Result sent = new NdWait.Result();
        new SendCodeRequest().start(phone, app, sent);
        assertEquals(0, sent.await());
        String code = NdServer.codeSentTo(phone);
        NdWait.Result wrong = new NdWait.Result();
        new VerifyCodeRequest().start("000000".equals(code) ? "111111" : "000000", phone, app, wrong);
        assertEquals(103, wrong.await());
        NdWait.Result right = new NdWait.Result();
        new VerifyCodeRequest().start(code, phone, app, right);
        assertEquals(0, right.await());

        // binding the phone takes a fresh code
        NdWait.Result bindCode = new NdWait.Result();
        am.sendBindCode(phone, app, bindCode);
        assertEquals(0, bindCode.await());
        NdWait.Result bind = new NdWait.Result();
        am.bindPhone(NdServer.codeSentTo(phone), phone, app, bind);
        assertEquals(0, bind.await());
        assertEquals(phone, NdServer.phoneOf(name));

        NdWait.Result badOld = new NdWait.Result();
        am.changePassword("nope", "secret2", app, badOld);
        assertEquals(101, badOld.await());
        NdWait.Result change = new NdWait.Result();
        am.changePassword("secret1", "secret2", app, change);
        assertEquals(0, change.await());
        assertTrue(NdServer.hasAccount(name, "secret2"));

        NdWait.Result resetCode = new NdWait.Result();
        am.sendBindCode(phone, app, resetCode);
        assertEquals(0, resetCode.await());
        NdWait.Result reset = new NdWait.Result();
        am.resetPassword(name, phone, NdServer.codeSentTo(phone), "secret3", app, reset);
        assertEquals(0, reset.await());
        assertTrue(NdServer.hasAccount(name, "secret3"));

        NdWait.Result delete = new NdWait.Result();
        am.deleteAccount(name, app, delete);
        assertEquals(0, delete.await());
        assertFalse(AccountHistory2.getHistory().contains(name));
        assertNull(am.getSavedAccount(app));
    }
}
