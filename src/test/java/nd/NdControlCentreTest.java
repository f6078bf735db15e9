package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.brivalio.middleware.activity.MainActivity;

import com.nd.commplatform.activity.SNSControlCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.IdRes;
import unnamed.LoginState;
import unnamed.StringRes;

/**
 * Job 4: the new-messages notification (posted after 91登录) opens the control centre on its home
 * menu page; logout asks and logs out, telling the game -50; when the channel set status 1, it
 * asks to restart instead, tells -51 and relaunches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class NdControlCentreTest {
    @Test
    public void logoutAndRestart() throws Exception {
        MainActivity main = NdWait.testScreen();
        String name = "menu" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        NdServer.setNewMessages(name, 1, 0);
        NdWait.loggedIn(main, name);
        unnamed.EventDispatcher.setNavigator(null); // no platform screen is open
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] posted = new Notification[1];
        NdWait.messageService();
        NdWait.until(() -> (posted[0] = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "nd_messages".equals(n.getChannelId())).findFirst().orElse(null)) != null);
        Intent open = shadowOf(posted[0].contentIntent).getSavedIntent();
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
        LoginState.getInstance().setStatus(1);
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
}
