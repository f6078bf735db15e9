package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.nd.commplatform.service.NdNewMessageNotification;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.NdServer;
import unnamed.AccountManager2;

/** Job 5: the message service asks the server for new messages and posts the notification when their number changes. */
@RunWith(RobolectricTestRunner.class)
public class NdNotificationTest {
    @BeforeClass
    public static void server() {
        NdServer.start();
    }

    @Test
    public void postsNewMessagesOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = "reader" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        NdServer.setNewMessages(name, 3, 2);
        NdWait.Result login = new NdWait.Result();
        AccountManager2.getInstance().loginAccount(name, "pass123", false, app, login);
        assertEquals(0, login.await());

        unnamed.EventDispatcher.setNavigator(null); // no platform screen is open
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<NdNewMessageNotification> service = Robolectric.buildService(NdNewMessageNotification.class).create();
        NdWait.until(() -> shadowOf(nm).size() == 1);
        assertEquals(5, NdNewMessageNotification.d(service.get()));
        assertEquals(3, NdNewMessageNotification.a()[0]);

        // the same total again posts nothing new; the service's end takes the notification away
        nm.cancelAll();
        NdNewMessageNotification.g(service.get());
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(nm).size());
        NdServer.setNewMessages(name, 4, 2);
        NdNewMessageNotification.g(service.get());
        NdWait.until(() -> shadowOf(nm).size() == 1);
        service.destroy();
        assertTrue(shadowOf(nm).size() == 0);
    }
}
