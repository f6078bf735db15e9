package ndpages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nd.commplatform.entry.NdAppPromotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.NdPagesServer;
import unnamed.PromotionListRequest;
import unnamed.ResultCallback;

/** Job 7 (apps): the promoted apps come from the platform server, those already installed left out. */
@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    static final class Answer extends ResultCallback {
        volatile Integer code;
        volatile Object data;

        @Override
        public void onResult(int code, Object data) {
            this.data = data;
            this.code = code;
        }

        int await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (code == null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no answer from the platform server");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return code;
        }
    }

    @Test
    public void promotedAppsSkipInstalledOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NdPagesServer.start();
        NdPagesServer.promote(7, "Sky Garden", "c7", "gems", 3, "a garden game", "com.example.skygarden");
        // this app itself is installed, so the list leaves it out
        NdPagesServer.promote(8, "Self", "c8", "coins", 1, "", app.getPackageName());

        Answer answer = new Answer();
        new PromotionListRequest().startRequest(app, 0, answer);
        assertEquals(0, answer.await());
        List list = (List) answer.data;
        assertEquals(1, list.size());
        NdAppPromotion shown = (NdAppPromotion) list.get(0);
        assertEquals(7, shown.a());
        assertEquals("Sky Garden", shown.b());
        assertEquals("c7", shown.c());
        assertEquals(3, shown.e());
        assertEquals("a garden game", shown.f());
    }
}
