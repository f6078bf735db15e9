package ndpages;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.nd.commplatform.entry.NdAppPromotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import nd.NdWait;

import stubs.NdPagesServer;
import unnamed.PromotionListRequest;

/** Job 7 (apps): the promoted apps come from the platform server, those already installed left out. */
@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    @Test
    public void promotedAppsSkipInstalledOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NdPagesServer.start();
        NdPagesServer.promote(7, "Sky Garden", "c7", "gems", 3, "a garden game", "com.example.skygarden");
        // this app itself is installed, so the list leaves it out
        NdPagesServer.promote(8, "Self", "c8", "coins", 1, "", app.getPackageName());

        NdWait.Result answer = new NdWait.Result();
        new PromotionListRequest().startRequest(app, 0, answer);
        assertEquals(0, answer.await());
        List list = (List) answer.data;
        assertEquals(1, list.size());
        NdAppPromotion shown = (NdAppPromotion) list.get(0);
        assertEquals(7, shown.getAppId());
        assertEquals("Sky Garden", shown.getAppName());
        assertEquals("c7", shown.getCheckSum());
        assertEquals(3, shown.getAwardCount());
        assertEquals("a garden game", shown.getNote());
    }
}
