package nd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import cn.brivalio.middleware.activity.MainActivity;

import com.nd.commplatform.service.NdNewMessageNotification;

import java.util.function.LongSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubs.NdServer;

/**
 * Job 5: the login (91登录) starts the message service, which asks the server for new messages and
 * posts the notification when their number changes.
 */
@RunWith(RobolectricTestRunner.class)
public class NdNotificationTest {
    @Test
    public void postsNewMessagesOnce() throws Exception {
        MainActivity main = NdWait.testScreen();
        String name = "reader" + System.nanoTime() % 100000;
        NdServer.addAccount(name, "pass123");
        NdServer.setNewMessages(name, 3, 2);
        NdWait.loggedIn(main, name);

        unnamed.EventDispatcher.setNavigator(null); // no platform screen is open
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        LongSupplier ours = () -> shadowOf(nm).getAllNotifications().stream().filter(n -> "nd_messages".equals(n.getChannelId())).count();
        ServiceController<NdNewMessageNotification> service = NdWait.messageService();
        NdWait.until(() -> ours.getAsLong() == 1);
        assertEquals(5, NdNewMessageNotification.d(service.get()));
        assertEquals(3, NdNewMessageNotification.a()[0]);

        // the same total again posts nothing new; the service's end takes the notification away
        nm.cancelAll();
        NdNewMessageNotification.g(service.get());
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, ours.getAsLong());
        NdServer.setNewMessages(name, 4, 2);
        NdNewMessageNotification.g(service.get());
        NdWait.until(() -> ours.getAsLong() == 1);
        service.destroy();
        assertEquals(0, ours.getAsLong());
    }
}
