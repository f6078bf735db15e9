package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.nd.commplatform.activity.SNSAppPromotionActivity;
import com.nd.commplatform.service.NdDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.IdRes;
import unnamed.R;

/**
 * Apps (nd pages job 7): the promotion screen lists the platform's promoted apps; an app's button
 * asks the platform where it downloads from and the download service fetches it into its
 * directory.
 */
@RunWith(RobolectricTestRunner.class)
public class NdAppDownloadTest {
    /** A tap on the app's button; the service that it starts runs the start. */
    private static void startService(Activity screen, android.view.View row) throws Exception {
        row.findViewById(IdRes.promotionAction).performClick();
        Intent start = null;
        long end = System.currentTimeMillis() + com.nortedex.app.BootTest.HANG;
        while (start == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            start = shadowOf(screen.getApplication()).getNextStartedService();
        }
        assertNotNull(start);
        assertEquals(NdDownloadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(NdDownloadService.class, start).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void promotedAppIsDownloaded() throws Exception {
        NdPagesServer.start();
        NdPagesServer.promote(51, "Star Miner", "c51", "gems", 2, "dig for stars", "com.example.starminer");
        String me = "miner" + System.nanoTime() % 100000;
        NdServer.addAccount(me, "pass1");
        Activity host = NdMessagesPageTest.loggedIn(me);

        SNSAppPromotionActivity screen = Robolectric.buildActivity(SNSAppPromotionActivity.class).setup().get();
        ListView apps = (ListView) screen.findViewById(IdRes.promotionList);
        NdWait.until(() -> apps.getAdapter() != null && apps.getAdapter().getCount() > 0);
        android.view.View row = apps.getAdapter().getView(0, null, apps);

        // without a storage card the service refuses, and says so
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        startService(screen, row);
        assertEquals(screen.getString(R.string.nd3_unmounted_sdcard), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        startService(screen, row);
        File file = new File(Environment.getExternalStorageDirectory(),
                "ndcommplatform/downappext/" + screen.getPackageName() + "/Star Miner.apk");
        NdWait.until(file::exists);
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("com.example.starminer"));
    }
}
