package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.commplatform.userlist.FriendSearchContent;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.HomeMenuContent;
import unnamed.IdRes;
import unnamed.LoginState;
import unnamed.StringRes;

/**
 * Jobs 4 and 5: the login (91登录) starts the message service, which asks the server for new
 * messages and posts the notification when their number changes; the notification opens the control centre on its home
 * menu page; logout asks and logs out, telling the game -50; when the channel set status 1, it
 * asks to restart instead, tells -51 and relaunches the game. A bottom bar tab whose page is open
 * brings that page to the front, so Back closes each page once, and marks the tab of the page in
 * front; a Home entry tapped twice opens its page once.
 */
@RunWith(RobolectricTestRunner.class)
public class NdControlCentreTest {
    @Test
    public void logoutAndRestart() throws Exception {
        MainActivity main = NdWait.testScreen();
        String name = "menu" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        NdServer.setNewMessages(name, 3, 2);
        NdWait.loggedIn(main, name);
        unnamed.EventDispatcher.setNavigator(null); // no platform screen is open
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Supplier<Notification> ours = () -> shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "nd_messages".equals(n.getChannelId())).findFirst().orElse(null);
        ServiceController<NdNewMessageNotification> service = NdWait.messageService();
        NdWait.until(() -> ours.get() != null);
        assertEquals(5, NdNewMessageNotification.getShownCount(service.get()));
        assertEquals(3, NdNewMessageNotification.getCounts()[0]);
        Intent open = shadowOf(ours.get().contentIntent).getSavedIntent();

        // the same total again posts nothing new; a new total posts; the service's end takes it away
        nm.cancelAll();
        NdNewMessageNotification.requestCounts(service.get());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ours.get());
        NdServer.setNewMessages(name, 4, 2);
        NdNewMessageNotification.requestCounts(service.get());
        NdWait.until(() -> ours.get() != null);
        service.destroy();
        assertNull(ours.get());

        SNSControlCenterActivity screen = Robolectric.buildActivity(SNSControlCenterActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final int[] told = {0};
        unnamed.ResultReporter.register(code -> told[0] = code);

        screen.findViewById(IdRes.homeLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(StringRes.logoutMessage), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-50, told[0]);
        assertFalse(AccountManager2.getInstance().isLoggedIn());

        // the logout closed the screen; opened again, with status 1 it asks to restart
        LoginState.getInstance().clearStatus(1);
        screen = Robolectric.buildActivity(SNSControlCenterActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(IdRes.homeLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(StringRes.restartMessage), shadowOf(restart).getMessage().toString());
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-51, told[0]);
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        LoginState.getInstance().clearStatus(0);
    }

    @Test
    public void tabsBringTheirOpenPagesToTheFront() throws Exception {
        NdPagesServer.start();
        String me = "tabs" + System.nanoTime() % 100000;
        NdServer.addAccount(me, "pass1");
        SNSControlCenterActivity screen = NdMessagesPageTest.centre(NdMessagesPageTest.loggedIn(me), 0, -1);
        View root = screen.getWindow().getDecorView();
        for (String tab : new String[] {"Friends", "Home", "Friends", "Friends"}) {
            NdAccountPageTest.tab(root, tab);
            Class<? extends View> page = tab.equals("Home") ? HomeMenuContent.class : FriendSearchContent.class;
            assertNotNull(NdMessagesPageTest.find(root, page));
        }
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertNotNull(NdMessagesPageTest.find(root, HomeMenuContent.class));
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aHomeEntryTappedTwiceOpensOnceAndBackMarksTheTabInFront() throws Exception {
        NdPagesServer.start();
        String me = "twice" + System.nanoTime() % 100000;
        NdServer.addAccount(me, "pass1");
        SNSControlCenterActivity screen = NdMessagesPageTest.centre(NdMessagesPageTest.loggedIn(me), 0, -1);
        View root = screen.getWindow().getDecorView();
        View account = screen.findViewById(IdRes.homeAccount);
        account.performClick();
        account.performClick(); // the second tap of a double tap
        shadowOf(Looper.getMainLooper()).idle();
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null); // one Back: Home again
        assertNotNull(NdMessagesPageTest.find(root, HomeMenuContent.class));
        NdAccountPageTest.tab(root, "Friends");
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertNotNull(NdMessagesPageTest.find(root, HomeMenuContent.class));
        java.util.ArrayList<View> tabs = new java.util.ArrayList<>();
        root.findViewsWithText(tabs, "Home", View.FIND_VIEWS_WITH_TEXT);
        root.findViewsWithText(tabs, "Friends", View.FIND_VIEWS_WITH_TEXT);
        tabs.removeIf(v -> !(v instanceof android.widget.Button));
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0).isSelected()); // Home's
        assertFalse(tabs.get(1).isSelected());
    }
}
