package com.nortedex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdManager;
import unnamed.LocalizedStrings;

/**
 * When the game server does not answer, the boot shows the result dialog, and on "retry"
 * tries again on the second server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTroubleTest {
    @Test
    public void retriesOnTheSecondServerAfterTheDialog() throws Exception {
        // a copy of the servers' data where the first server has no net db
        Path data = serverData();
        Files.delete(data.resolve("gs1.gamesite.example/PZgfCdbKBcVy8DAgTnw6/gumma/netres2/net_db_ex.csv"));
        System.setProperty("gameserver.dir", data.toString());
        try {
            BootTest.phone("tok-2");
            Context app = RuntimeEnvironment.getApplication();
            // the Japanese build, whose game server has a second host
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("COUNTRY", "jp");

            Robolectric.buildActivity(AndroidNanaokActivity.class).setup();
            AlertDialog result = waitForDialog(LocalizedStrings.getString(16));
            result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // retry
            BootTest.runUntil(() -> AdManager.instance != null && AdManager.instance.isRunning());
            assertTrue(stubs.GameServer.REQUESTS.contains(
                    "gs2.gamesite.example/PZgfCdbKBcVy8DAgTnw6/dlPath.php?path=gumma/netres2/net_db_ex.csv"));
            TitleTest.quit(); // its threads end before the test does
        } finally {
            System.clearProperty("gameserver.dir");
        }
    }

    /** A copy of the stand-in servers' data (stubs/gameserver), for a test to change and set as gameserver.dir. */
    static Path serverData() throws java.io.IOException {
        Path data = Files.createTempDirectory("gameserver");
        try (Stream<Path> files = Files.walk(Path.of("stubs/gameserver"))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(Path.of("stubs/gameserver").relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return data;
    }

    /** Idles until a dialog with the title shows (other dialogs answered as the boot goes). */
    private static AlertDialog waitForDialog(String title) throws InterruptedException {
        long end = System.currentTimeMillis() + BootTest.HANG;
        while (true) {
            assertTrue("no dialog \"" + title + "\"", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && d.isShowing()) {
                AlertDialog a = (AlertDialog) d;
                if (title.equals(String.valueOf(shadowOf(a).getTitle()))) return a;
                BootTest.answer(a);
            }
            Thread.sleep(20);
        }
    }
}
