package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.d.c.AccountBalanceContent;
import com.nd.commplatform.widget.NdRechargeListItem;
import com.nd.commplatform.widget.NdUserListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.IdRes;
import unnamed.ProfileFrame;
import unnamed.RechargeDetailContent;
import unnamed.RechargeListContent;
import unnamed.RechargeWebContent;
import unnamed.UserManager;

/**
 * The user's account (nd pages job 8, the balance and recharges), from the control centre's home
 * menu: its account entry opens page 1108, which shows the name, the coins the platform keeps and
 * this month's recharges (a tap opens the recharge's detail, 1111), and changes the name, which
 * the profile tab then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NdAccountPageTest {
    @Test
    public void balanceShownAndNameChanged() throws Exception {
        NdPagesServer.start();
        String me = "payer" + System.nanoTime() % 100000;
        NdServer.addAccount(me, "pass1");
        NdServer.setCoins(me, 125);
        java.util.Calendar now = java.util.Calendar.getInstance();
        NdPagesServer.recordRecharge(me, "R1", "Card 30", "30 coins by card", 30, now.get(java.util.Calendar.YEAR),
                now.get(java.util.Calendar.MONTH) + 1);
        Activity host = NdMessagesPageTest.loggedIn(me);

        SNSControlCenterActivity screen = NdMessagesPageTest.centre(host, 4, -1);
        View root = screen.getWindow().getDecorView();
        NdWait.until(() -> UserManager.getInstance().getUserInfo() != null);
        tab(root, "Home");
        root.findViewById(IdRes.homeAccount).performClick();
        AccountBalanceContent account = NdMessagesPageTest.find(root, AccountBalanceContent.class);
        assertNotNull(account);
        NdUserListItem header = NdMessagesPageTest.find(account, NdUserListItem.class);
        NdWait.until(() -> header.c.getText().toString().contains("125.00"));
        assertEquals(me, header.a.getText().toString());
        ListView records = NdMessagesPageTest.find(account, ListView.class);
        NdWait.until(() -> NdMessagesPageTest.find(records, NdRechargeListItem.class) != null);
        NdRechargeListItem row = NdMessagesPageTest.find(records, NdRechargeListItem.class);
        assertEquals("30 coins by card", row.c.getText().toString());
        records.performItemClick(row, records.indexOfChild(row) + records.getFirstVisiblePosition(), 0);
        RechargeDetailContent detail = NdMessagesPageTest.find(root, RechargeDetailContent.class);
        assertEquals("30 coins by card", ((TextView) detail.findViewById(IdRes.recordDetail)).getText().toString());

        NdMessagesPageTest.find(account, Button.class).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = NdMessagesPageTest.find(ask.getWindow().getDecorView(), EditText.class);
        name.setText("Captain");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NdWait.until(() -> header.a.getText().toString().equals("Captain"));
        assertEquals("Captain", AccountManager2.getInstance().getNickname());
        tab(root, "Achievements");
        ProfileFrame profile = NdMessagesPageTest.find(root, ProfileFrame.class);
        assertEquals("Captain", ((TextView) profile.findViewById(IdRes.dw)).getText().toString());
    }

    /** Taps the control centre's bottom bar button, going back until the bar shows. */
    static void tab(View root, String name) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        for (int back = 0; found.isEmpty() && back < 5; back++) {
            root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !name.contentEquals(((TextView) v).getText())); // not a title that holds the name
            if (found.isEmpty()) {
                root.findViewsWithText(found, "Back", View.FIND_VIEWS_WITH_TEXT);
                found.remove(0).performClick();
            }
        }
        found.get(0).performClick();
    }

    /**
     * The home menu's history (1113) opens the recharges by month (1112): this month's before a
     * month is picked, then the picked month's recharges (the picker counts back from this month).
     */
    @Test
    public void rechargesOfThePickedMonth() throws Exception {
        NdPagesServer.start();
        String me = "monthly" + System.nanoTime() % 100000;
        NdServer.addAccount(me, "pass1");
        java.util.Calendar last = java.util.Calendar.getInstance();
        last.add(java.util.Calendar.MONTH, -1);
        NdPagesServer.recordRecharge(me, "R0", "Card 10", "10 coins last month", 10, last.get(java.util.Calendar.YEAR),
                last.get(java.util.Calendar.MONTH) + 1);
        java.util.Calendar now = java.util.Calendar.getInstance();
        NdPagesServer.recordRecharge(me, "R1", "Card 20", "20 coins this month", 20, now.get(java.util.Calendar.YEAR),
                now.get(java.util.Calendar.MONTH) + 1);
        Activity host = NdMessagesPageTest.loggedIn(me);

        SNSControlCenterActivity screen = NdMessagesPageTest.centre(host, 0, -1);
        View root = screen.getWindow().getDecorView();
        root.findViewById(IdRes.homeHistory).performClick();
        root.findViewById(IdRes.primaryButton).performClick();
        RechargeListContent months = NdMessagesPageTest.find(root, RechargeListContent.class);
        ListView records = NdMessagesPageTest.find(months, ListView.class);
        NdWait.until(() -> NdMessagesPageTest.find(records, NdRechargeListItem.class) != null);
        assertEquals("20 coins this month", NdMessagesPageTest.find(records, NdRechargeListItem.class).c.getText().toString());

        months.getActionListener().onClick(new View(screen));
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        pick.getListView().performItemClick(null, 1, 1);
        NdWait.until(() -> {
            NdRechargeListItem row = NdMessagesPageTest.find(records, NdRechargeListItem.class);
            return row != null && "10 coins last month".equals(row.c.getText().toString());
        });
    }

    /**
     * The recharge web page: the control centre's recharge category opens the platform's shop for
     * the user; the banner on the app's page (5) opens it for the app (its id in the address).
     */
    @Test
    public void rechargePageForTheUserAndTheApp() throws Exception {
        NdPagesServer.start();
        String me = "shopper" + System.nanoTime() % 100000;
        String uin = NdServer.addAccount(me, "pass1");
        Activity host = NdMessagesPageTest.loggedIn(me);

        View shop = NdMessagesPageTest.centre(host, 3, -1).getWindow().getDecorView();
        WebView page = NdMessagesPageTest.find(NdMessagesPageTest.find(shop, RechargeWebContent.class), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("?pt=android&back=true"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("&uid=" + uin));

        View root = NdMessagesPageTest.centre(host, 4, -1).getWindow().getDecorView();
        NdWait.until(() -> UserManager.getInstance().getUserInfo() != null);
        root.findViewById(IdRes.aY).performClick();
        WebView forApp = NdMessagesPageTest.find(NdMessagesPageTest.find(root, RechargeWebContent.class), WebView.class);
        assertTrue(shadowOf(forApp).getLastLoadedUrl(), shadowOf(forApp).getLastLoadedUrl().contains("?id=1001&pt=android"));
    }
}
