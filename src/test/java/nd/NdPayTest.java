package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;
import cn.brivalio.middleware.activity.MainActivity;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.MiddlewareServer;
import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.SdkFacade;

/**
 * Job 6: 91支付 has the middleware create the order and hand it to the platform (SdkFacade.submitOrder),
 * whose server keeps it unpaid; the SDK's own pay (pay with the app's coins, payWithInfo with the
 * platform's) answers unpaid (balance too low) unless the test gives coins.
 */
@RunWith(RobolectricTestRunner.class)
public class NdPayTest {
    @Test
    public void unpaidThenPaid() throws Exception {
        MainActivity main = NdWait.testScreen();
        String name = "payer" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        NdWait.loggedIn(main, name);

        BrivaLioMiddleWareActivity middleware = NdWait.press(main, "91支付");
        NdWait.until(() -> shadowOf(middleware).getResultIntent() != null);
        assertEquals(-1, shadowOf(middleware).getResultIntent().getIntExtra("code", -1)); // no 1002: the order was made
        String[] order = MiddlewareServer.ORDERS.get(MiddlewareServer.ORDERS.size() - 1);
        assertEquals("test91", order[3]);
        NdWait.until(() -> NdServer.orderedBy("BL" + order[0]) != null);
        assertEquals(name, NdServer.orderedBy("BL" + order[0]));

        unnamed.EventDispatcher.setNavigator(null); // no platform screen is open
        NdBaseProductInfo product = new NdBaseProductInfo();
        product.a("sword");
        product.b("10");
        NdWait.Result unpaid = new NdWait.Result();
        SdkFacade.getInstance().buyProduct(7, product, 1, main, unpaid);
        NdWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(unnamed.StringRes.rechargeTitle), shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(-18004, unpaid.await());
        assertEquals(11, ((NdVirtualPayResult) unpaid.data).c());
        assertEquals(0, NdServer.coinsOf(name));

        NdServer.setCoins(name, 25);
        NdWait.Result paid = new NdWait.Result();
        SdkFacade.getInstance().buyProduct(7, product, 2, main, paid);
        assertEquals(0, paid.await());
        assertNotNull(((NdVirtualPayResult) paid.data).d());
        assertEquals(5, NdServer.coinsOf(name));

        // with the platform's own currency the product is ordered and, the coins being too few,
        // the platform's screen opens on its recharge page; the caller hears -18004 when it closes
        NdServer.setAppCurrency(AccountManager2.getInstance().getAppId(), "DEFAULT");
        NdServer.setCoins(name, 0);
        NdServer.addProduct("sword", "Sword", "a sharp one", 12, 8);
        NdWait.Result viaInfo = new NdWait.Result();
        SdkFacade.getInstance().buyProduct(-1, product, 1, main, viaInfo);
        Intent opened = NdWait.next(main);
        assertEquals(1114, opened.getIntExtra("intent_view", -1));
        com.nd.commplatform.entry.NdBuyInfo bought = opened.getParcelableExtra("productInfo");
        assertEquals("Sword", bought.c());
        assertEquals(8, bought.d(), 0);
        ActivityController<SNSControlCenterActivity> centre = Robolectric.buildActivity(SNSControlCenterActivity.class, opened).setup();
        centre.get().finish();
        centre.pause();
        assertEquals(-18004, viaInfo.await());
        NdServer.setAppCurrency(AccountManager2.getInstance().getAppId(), "CUSTOM");
    }
}
