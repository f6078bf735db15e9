package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.SdkFacade;

/**
 * Job 6: paying through the SDK (pay with the app's coins, payWithInfo with the platform's): the
 * billing answers unpaid (balance too low) unless the test gives coins.
 */
@RunWith(RobolectricTestRunner.class)
public class NdPayTest {
    @BeforeClass
    public static void server() {
        NdServer.start();
    }

    @Test
    public void unpaidThenPaid() throws Exception {
        unnamed.EventDispatcher.setNavigator(null); // no platform screen is open
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        String name = "payer" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        NdWait.Result login = new NdWait.Result();
        AccountManager2.getInstance().loginAccount(name, "pass123", false, game, login);
        assertEquals(0, login.await());

        NdBaseProductInfo product = new NdBaseProductInfo();
        product.a("sword");
        product.b("10");

        NdWait.Result unpaid = new NdWait.Result();
        SdkFacade.getInstance().buyProduct(7, product, 1, game, unpaid);
        NdWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(unnamed.StringRes.rechargeTitle), shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(-18004, unpaid.await());
        assertEquals(11, ((NdVirtualPayResult) unpaid.data).c());
        assertEquals(0, NdServer.coinsOf(name));

        NdServer.setCoins(name, 25);
        NdWait.Result paid = new NdWait.Result();
        SdkFacade.getInstance().buyProduct(7, product, 2, game, paid);
        assertEquals(0, paid.await());
        assertEquals(0, ((NdVirtualPayResult) paid.data).c());
        assertNotNull(((NdVirtualPayResult) paid.data).d());
        assertEquals(5, NdServer.coinsOf(name));

        // with the platform's own currency the product is ordered and, the coins being too few,
        // the platform's screen opens on its recharge page; the caller hears -18004 when it closes
        NdServer.setAppCurrency(AccountManager2.getInstance().getAppId(), "DEFAULT");
        NdServer.setCoins(name, 0);
        NdWait.Result viaInfo = new NdWait.Result();
        SdkFacade.getInstance().buyProduct(-1, product, 1, game, viaInfo);
        android.content.Intent[] opened = new android.content.Intent[1];
        NdWait.until(() -> (opened[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(1114, opened[0].getIntExtra("intent_view", -1));
        org.robolectric.android.controller.ActivityController<com.nd.commplatform.activity.SNSControlCenterActivity> centre =
                Robolectric.buildActivity(com.nd.commplatform.activity.SNSControlCenterActivity.class, opened[0]).setup();
        centre.get().finish();
        centre.pause();
        assertEquals(-18004, viaInfo.await());
        NdServer.setAppCurrency(AccountManager2.getInstance().getAppId(), "CUSTOM");
    }
}
