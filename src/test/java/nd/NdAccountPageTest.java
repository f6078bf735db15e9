package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.d.c.du;
import com.nd.commplatform.widget.NdRechargeListItem;
import com.nd.commplatform.widget.NdUserListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.IdRes;
import unnamed.RechargeDetailContent;

/**
 * The user's account (nd pages job 8, the balance and recharges), from the control centre's home
 * menu: its account entry opens page 1108, which shows the name, the coins the platform keeps and
 * this month's recharges (a tap opens the recharge's detail, 1111), and changes the name.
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
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        NdMessagesPageTest.login(host, me, "pass1");

        SNSControlCenterActivity screen = NdMessagesPageTest.centre(host, 0, -1);
        View root = screen.getWindow().getDecorView();
        root.findViewById(IdRes.homeAccount).performClick();
        du account = NdMessagesPageTest.find(root, du.class);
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
    }
}
