package com.selrovan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivalio.middleware.platform.selrovan.SelroVanActivity;
import com.selrovan.pay.api.android.PayProxyActivity;
import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.PayServer;
import unnamed.ParamsBuilder;
import unnamed.PayResources;

/**
 * The pay client as the middleware starts it: PayProxyActivity with the signed order, which
 * starts PayActivity for request 200; PayActivity then talks to the pay server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PayClientTest {
    @Rule
    public TestName name = new TestName();
    private PayProxyActivity proxy;
    private org.robolectric.android.controller.ActivityController<PayActivity> controller;
    private Intent payIntent;

    @Before
    public void startServer() {
        stubs.StandInServer.startAll();
    }

    /** The proxy started with the order as the middleware builds it; its PayActivity running. */
    private PayActivity open(String ware, int price) throws Exception {
        // each test's own device, so that the server keeps its user apart
        return open(ware, price, "device-" + name.getMethodName());
    }

    private PayActivity open(String ware, int price, String device) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, device);
        ParamsBuilder builder = new ParamsBuilder(RuntimeEnvironment.getApplication());
        builder.put("waresid", ware);
        builder.put("ChargePoint", 3);
        builder.put("Quantity", 1);
        builder.put("exOrderNo", "ORDER-" + ware);
        builder.put("price", price);
        builder.put("keyFlag", 1);
        return start(new Intent(RuntimeEnvironment.getApplication(), PayProxyActivity.class)
                .putExtra("pay_url", builder.toString()));
    }

    /** The proxy started with that intent; its PayActivity running (its channels, its wait or a notice shown) or ended. */
    private PayActivity start(Intent start) throws Exception {
        endPayment();
        Dialog before = lastDialog();
        proxy = Robolectric.buildActivity(PayProxyActivity.class, start).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        payIntent = started.intent;
        controller = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        PayActivity pay = controller.get();
        // a dialog counts when this screen shows it, not an earlier screen's
        run(() -> pay.isFinishing() || (grid(pay) != null && grid(pay).getChildCount() > 0)
                || (lastDialog() != before && (lastDialog() instanceof unnamed.ActivityDialog
                    || (lastDialog() instanceof AlertDialog && !(lastDialog() instanceof android.app.ProgressDialog) && lastDialog().isShowing()))));
        return pay;
    }

    /** The proxy's one payment at a time ends when its PayActivity hands a result back. */
    @After
    public void endPayment() {
        if (proxy != null && !proxy.isFinishing()) {
            shadowOf(proxy).receiveResult(payIntent, Activity.RESULT_CANCELED, null);
        }
        proxy = null;
    }

    private static void run(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + com.nortedex.app.BootTest.HANG;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // the pay screen's timers (polls, retries) run on the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewGroup grid(PayActivity pay) {
        return (ViewGroup) pay.findViewById(PayResources.id(pay, "id", "pay_grid"));
    }

    private static void choose(PayActivity pay, String channel) {
        AdapterView grid = (AdapterView) grid(pay);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (channel.equals(text(grid.getChildAt(i), "grid_item_text"))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no channel " + channel);
    }

    private static String text(View root, String id) {
        TextView view = (TextView) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
        return view.getText().toString();
    }

    private static View view(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    private static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the latest dialog is the progress of that message. */
    private static boolean querying(String message) {
        Dialog dialog = lastDialog();
        return dialog instanceof android.app.ProgressDialog
                && PayResources.getString(message).equals(String.valueOf(shadowOf((android.app.ProgressDialog) dialog).getMessage()));
    }

    private static void press(int button) {
        ((AlertDialog) lastDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a pay account through the account dialog, as the activation asks for it. */
    private static void register(String name) throws InterruptedException {
        account("user_reg", name, "secret1");
    }

    /** Fills the account dialog's tab (register or login) and submits it. */
    private static void account(String tab, String name, String password) {
        View dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof unnamed.ActivityDialog && shown.isShowing()) {
                dialog = shown.getWindow().getDecorView();
            }
        }
        view(dialog, tab).performClick();
        ((EditText) view(view(dialog, "username"), "EditText")).setText(name);
        ((EditText) view(view(dialog, "password"), "EditText")).setText(password);
        view(dialog, "sure").performClick();
    }

    @Test
    public void startPayment() throws Exception {
        // the middleware's activity starts the proxy with the order of the amount in yuan
        Intent order = new Intent(RuntimeEnvironment.getApplication(), SelroVanActivity.class)
                .putExtra("act", "selrovan").putExtra("amount", "5").putExtra("orderid", "ORDER-start");
        SelroVanActivity middleware = Robolectric.buildActivity(SelroVanActivity.class, order).setup().get();
        ShadowActivity.IntentForResult toProxy = shadowOf(middleware).getNextStartedActivityForResult();
        assertEquals(199, toProxy.requestCode);
        PayActivity pay = start(toProxy.intent);
        assertEquals("10024600000002100246", payIntent.getStringExtra("waresid"));
        assertEquals("500", payIntent.getStringExtra("price"));
        assertTrue(payIntent.getStringExtra("signvalue").length() > 0);

        // back asks, and leaving returns the cancel result, which the proxy hands on
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PayResources.getString("selrovan_pay_is_exit"), shadowOf((AlertDialog) lastDialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        shadowOf(proxy).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(proxy.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(proxy).getResultCode());
        shadowOf(middleware).receiveResult(toProxy.intent, shadowOf(proxy).getResultCode(), shadowOf(proxy).getResultIntent());
        assertEquals(0, shadowOf(middleware).getResultIntent().getIntExtra("code", -1));
    }

    @Test
    public void ordersThatCannotGoOutFail() throws Exception {
        Intent unsigned = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("waresid", "W1").putExtra("chargepoint", "3").putExtra("quantity", "1")
                .putExtra("exorderno", "O1").putExtra("price", "500").putExtra("keyflag", "1");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, unsigned).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals(PayResources.getString("selrovan_pay_fail"), ShadowToast.getTextOfLatestToast());

        // without a network the order cannot go out: the notice ends the payment cancelled
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PayActivity offline = open("W-offline", 500);
        assertEquals(PayResources.getString("selrovan_pay_network_unconnent"), shadowOf((AlertDialog) lastDialog()).getMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(offline.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offline).getResultCode());
    }

    @Test
    public void payScreen() throws Exception {
        PayActivity pay = open("W-screen", 250);
        assertEquals("2.5元", text(pay.getWindow().getDecorView(), "tv_price"));
        assertEquals(6, grid(pay).getChildCount());
        assertEquals("应用豆", text(grid(pay).getChildAt(0), "grid_item_text"));
        view(pay.getWindow().getDecorView(), "main_menu1").performClick();
        assertEquals(View.VISIBLE, view(pay.getWindow().getDecorView(), "main_cpinfo").getVisibility());
        assertEquals("400-000-0000", text(pay.getWindow().getDecorView(), "main_cp_phone_text"));
        // help: the pay tips and the app's pay code from the channel settings it ships
        view(pay.getWindow().getDecorView(), "main_menu2").performClick();
        assertTrue(text(pay.getWindow().getDecorView(), "sys_help").startsWith("支付帮助："));
        assertEquals("100246", text(pay.getWindow().getDecorView(), "cp_help"));
    }

    @Test
    public void payWithAppCoins() throws Exception {
        PayServer.setBalance(1000);
        PayActivity pay = open("W-coins", 500);
        // app coins need an activated account: the warning leads to the account dialog
        choose(pay, "应用豆");
        press(DialogInterface.BUTTON_POSITIVE);
        register("coinuser");
        run(() -> PayActivity.initialized && grid(pay) != null && grid(pay).getChildCount() > 0
                && view(pay.getWindow().getDecorView(), "tv_balance").getVisibility() == View.VISIBLE);
        assertEquals("10豆", text(pay.getWindow().getDecorView(), "tv_balance"));

        choose(pay, "应用豆");
        view(lastDialog().getWindow().getDecorView(), "dlg_sure").performClick();
        run(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertNotNull(shadowOf(pay).getResultIntent().getStringExtra("signvalue"));
        assertEquals(500, PayServer.balanceOf(unnamed.DeviceUtil.getImei(pay)));

        // the consume history lists the order
        PayActivity again = open("W-history", 500);
        view(again.getWindow().getDecorView(), "main_menu3").performClick();
        run(() -> view(again.getWindow().getDecorView(), "pay_list") != null
                && ((ViewGroup) view(again.getWindow().getDecorView(), "pay_list")).getChildCount() > 0);
        assertEquals("ware W-coins", text(((ViewGroup) view(again.getWindow().getDecorView(), "pay_list")).getChildAt(0), "history_name"));

        // the ware is owned now: its next order shows the notice instead of the pay screen
        open("W-coins", 500);
        run(() -> lastDialog() instanceof unnamed.ActivityDialog);
        assertEquals(PayResources.getString("selrovan_pay_own"), text(lastDialog().getWindow().getDecorView(), "tv_msg"));
    }

    @Test
    public void notEnoughAppCoinsShowsTheChargeView() throws Exception {
        PayServer.setBalance(100);
        PayActivity pay = open("W-low", 500);
        choose(pay, "应用豆");
        press(DialogInterface.BUTTON_POSITIVE);
        register("lowuser");
        run(() -> PayActivity.initialized && grid(pay) != null && grid(pay).getChildCount() > 0
                && view(pay.getWindow().getDecorView(), "tv_balance").getVisibility() == View.VISIBLE);
        choose(pay, "应用豆");
        assertEquals(View.VISIBLE, PayActivity.getMainView2(pay).getVisibility());
        assertEquals("本次支付还需要4.0元，请选择充值方式:", text(PayActivity.getMainView2(pay), "charge_msg"));
    }

    @Test
    public void yeepayPhoneCard() throws Exception {
        PayActivity pay = open("W-yeepay", 500);
        choose(pay, "易宝充值卡");
        ViewGroup form = (ViewGroup) PayActivity.getMainView2(pay).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        form.getChildAt(6).performClick();
        assertEquals(PayResources.getString("selrovan_pay_error_cardno"), ShadowToast.getTextOfLatestToast());
        // the first carrier's card: 10 to 17 digits, its password 8 to 21
        ((EditText) form.getChildAt(4)).setText("1234567890");
        ((EditText) form.getChildAt(5)).setText("1234567");
        form.getChildAt(6).performClick();
        assertEquals(PayResources.getString("selrovan_pay_error_cardpassword"), ShadowToast.getTextOfLatestToast());
        ((EditText) form.getChildAt(5)).setText("12345678");
        form.getChildAt(6).performClick();
        // the server takes the card; its carrier has not paid, so the pay result is asked for
        run(() -> querying("selrovan_pay_querying_payresult"));
        assertTrue(querying("selrovan_pay_querying_payresult"));
    }

    @Test
    public void alipayAndTenPayAnswerUnpaid() throws Exception {
        PayActivity pay = open("W-ali", 500);
        choose(pay, "支付宝");
        press(DialogInterface.BUTTON_POSITIVE);
        run(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(PayResources.getString("selrovan_pay_fail"), ShadowToast.getTextOfLatestToast());

        // the Alipay demo finds no secure pay service on the device and pays nothing
        Robolectric.buildActivity(com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.AlixDemo.class).setup();
        assertTrue(String.valueOf(shadowOf((AlertDialog) lastDialog()).getMessage()).contains("安全支付服务"));

        choose(pay, "财付通");
        run(() -> querying("selrovan_pay_tenpay_init") && !lastDialog().isShowing());
        assertTrue(querying("selrovan_pay_tenpay_init"));
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void statisticsAndDownloads() throws Exception {
        PayActivity pay = open("W-stat", 500);
        controller.pause().stop().destroy();
        run(() -> PayServer.reports().stream().anyMatch(r -> r.startsWith("/statistics")));
        assertTrue(PayServer.reports().stream().anyMatch(r -> r.startsWith("/statistics")));

        unnamed.DownloadDialog download = new unnamed.DownloadDialog(pay, "http://pay-service.example/files/update.apk");
        download.show();
        run(() -> !download.isShowing());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File file = new java.io.File(install.getData().getPath());
        assertEquals(4096, file.length());
    }

    @Test
    public void accountLoginOnAnotherDevice() throws Exception {
        PayServer.setBalance(800);
        PayActivity first = open("W-acc1", 500, "device-alice");
        choose(first, "应用豆");
        press(DialogInterface.BUTTON_POSITIVE);
        register("alice01");
        run(() -> PayActivity.initialized && grid(first) != null && grid(first).getChildCount() > 0
                && view(first.getWindow().getDecorView(), "tv_balance").getVisibility() == View.VISIBLE);

        // another device logs in to the account: a wrong password is refused, the right one
        // brings the account's name and balance
        PayActivity second = open("W-acc2", 500, "device-other");
        choose(second, "应用豆");
        press(DialogInterface.BUTTON_POSITIVE);
        account("user_login", "alice01", "wrong12");
        run(() -> "wrong name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong name or password", ShadowToast.getTextOfLatestToast());
        account("user_login", "alice01", "secret1");
        run(() -> PayActivity.initialized && grid(second) != null && grid(second).getChildCount() > 0
                && view(second.getWindow().getDecorView(), "tv_balance").getVisibility() == View.VISIBLE);
        assertEquals("alice01", text(second.getWindow().getDecorView(), "tv_username"));
        assertEquals("8豆", text(second.getWindow().getDecorView(), "tv_balance"));

        // signed in, "switch user" registers a new account; the first keeps its name and password
        view(second.getWindow().getDecorView(), "qiehuan").performClick();
        account("user_reg", "bob2024", "other22");
        run(() -> "bob2024".equals(text(second.getWindow().getDecorView(), "tv_username")));
        assertEquals("bob2024", text(second.getWindow().getDecorView(), "tv_username"));
        view(second.getWindow().getDecorView(), "qiehuan").performClick();
        account("user_login", "alice01", "secret1");
        run(() -> "alice01".equals(text(second.getWindow().getDecorView(), "tv_username")));
        assertEquals("alice01", text(second.getWindow().getDecorView(), "tv_username"));
    }

    @Test
    public void smsAndWapPayAnswerUnpaid() throws Exception {
        // a China Mobile SIM: the LianDong SMS channel is offered for prices it has a product for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        PayActivity pay = open("W-sms", 500);
        choose(pay, "移动短信");
        press(DialogInterface.BUTTON_POSITIVE);
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault())
                .getLastSentTextMessageParams();
        assertEquals("10660000", sms.getDestinationAddress());
        assertTrue(sms.getText().startsWith("LD2#T"));
        assertTrue(!pay.isFinishing());

        // HuaJian SMS pay: the order code goes by SMS once the server has given its trans id
        choose(pay, "联通短信");
        run(() -> lastDialog() instanceof unnamed.ActivityDialog && lastDialog().isShowing());
        assertEquals("将发送短信购买五百金币（Nanaok·游戏道具），资费5.00元。", text(lastDialog().getWindow().getDecorView(), "ld_tip"));
        view(lastDialog().getWindow().getDecorView(), "ld_sure").performClick();
        sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10655000", sms.getDestinationAddress());
        assertTrue(sms.getText().startsWith("HJ1#金币#H"));

        // WAP pay opens the order on the pay site; the order stays unpaid, so the payment fails
        choose(pay, "WAP");
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals("wap-pay.example", page.getData().getHost());
        run(pay::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }

    @Test
    public void chargeCardIsQueriedUntilItEnds() throws Exception {
        PayActivity pay = open("W-charge", 500);
        view(pay.getWindow().getDecorView(), "quick_charge").performClick();
        ViewGroup charge = PayActivity.getMainView2(pay);
        assertEquals("需要充值：5元", text(charge, "charge_msg"));
        view(charge, "charge_submit").performClick();
        assertEquals(PayResources.getString("selrovan_pay_pleast_input_id"), ShadowToast.getTextOfLatestToast());

        // the centre's game card form checks its fields; the total asks before the charge: it
        // gets its transaction id, the server takes it and its status is asked for
        ((AdapterView) charge.getChildAt(1)).performItemClick(null, 6, 6);
        ViewGroup form = (ViewGroup) view(charge, "charge_ly4");
        form.getChildAt(5).performClick();
        assertEquals(PayResources.getString("gamecard_card_amount"), ShadowToast.getTextOfLatestToast());
        ((EditText) form.getChildAt(2)).setText("1234567890");
        ((EditText) form.getChildAt(3)).setText("secret");
        ((EditText) form.getChildAt(4)).setText("10");
        form.getChildAt(5).performClick();
        ViewGroup total = (ViewGroup) ((ViewGroup) lastDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("充值金额: 10元", ((TextView) total.getChildAt(0)).getText().toString());
        total.getChildAt(1).performClick();

        // the card's carrier has not paid: the charge has no status yet, asked again on request
        run(() -> noStatusNotices() == 1);
        assertEquals(1, noStatusNotices());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(querying("selrovan_pay_card_charging"));
        run(() -> noStatusNotices() == 2);
        assertEquals(2, noStatusNotices());
    }

    @Test
    public void chargeCentrePayServices() throws Exception {
        PayActivity pay = open("W-services", 500);
        view(pay.getWindow().getDecorView(), "quick_charge").performClick();
        ViewGroup charge = PayActivity.getMainView2(pay);
        // Alipay: the charge gets its transaction id, which is the order that Alipay is handed
        ((AdapterView) charge.getChildAt(1)).performItemClick(null, 0, 0);
        ViewGroup form = (ViewGroup) view(charge, "charge_ly2");
        ((EditText) form.getChildAt(1)).setText("10");
        form.getChildAt(2).performClick();
        run(() -> lastDialog() instanceof AlertDialog && !(lastDialog() instanceof android.app.ProgressDialog));
        String chargeId = unnamed.PayStatusView.chargeId;
        assertTrue(chargeId.startsWith("C"));
        assertTrue(String.valueOf(shadowOf((AlertDialog) lastDialog()).getMessage()).endsWith("\n10.00"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PayResources.getString("selrovan_pay_fail"), ShadowToast.getTextOfLatestToast());
        // UnionPay: the charge's own order opens on the pay site
        ((AdapterView) charge.getChildAt(1)).performItemClick(null, 2, 2);
        form = (ViewGroup) view(charge, "charge_ly2");
        ((EditText) form.getChildAt(1)).setText("5");
        form.getChildAt(2).performClick();
        run(() -> !chargeId.equals(unnamed.PayStatusView.chargeId));
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(unnamed.PayStatusView.chargeId, page.getData().getQueryParameter("transid"));
        assertEquals("500", page.getData().getQueryParameter("price"));
    }

    private static int noStatusNotices() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof android.app.ProgressDialog)
                    && PayResources.getString("selrovan_pay_card_charge_no_status").equals(
                            String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                count++;
            }
        }
        return count;
    }
}
