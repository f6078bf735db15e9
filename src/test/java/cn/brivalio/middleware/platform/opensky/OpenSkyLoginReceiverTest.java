package cn.brivalio.middleware.platform.opensky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.MiddlewareServer;
import unnamed.ApiClient;
import unnamed.OpenskyLoader;
import unnamed.SubmitForm;
import unnamed.XmlUtil;

@RunWith(RobolectricTestRunner.class)
public class OpenSkyLoginReceiverTest {

    /** The appInfo that the test screen hands the middleware for an opensky login. */
    static void openskyLogin() {
        SubmitForm form = new SubmitForm();
        form.setCpId(200L);
        form.setGameSeq(1);
        form.setSecretKey("RGhYdjlpaDY=");
        form.setServerSeq(168);
        form.setAction("action_login_view");
        form.setChannelId(160);
        ApiClient.setUserInfo(XmlUtil.toXml(form));
    }

    private ShadowActivity receive(Intent broadcast) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenSkyLoginReceiver(activity, new Intent("launch")).onReceive(activity, broadcast);
        return shadowOf(activity);
    }

    @Test
    public void loginOkLogsTheSkyIdInAtTheMiddlewareServer() {
        MiddlewareServer.start();
        openskyLogin();
        assertEquals("160", ApiClient.getXmlField("promptChannel"));

        ShadowActivity ok = receive(new Intent(OpenskyLoader.loginOkAction).putExtra(OpenskyLoader.skyIdKey, 4242L));
        assertEquals(Activity.RESULT_OK, ok.getResultCode());
        Intent result = ok.getResultIntent();
        assertEquals(1, result.getIntExtra("code", -1));
        assertEquals(ApiClient.getTicket(), result.getStringExtra("ticket"));
        assertTrue(result.getStringExtra("ticket").length() > 40);
        String userId = result.getStringExtra("userid");
        assertTrue(Long.parseLong(userId) > 0);
        // the same sky id is the same middleware user
        assertEquals(userId, receive(new Intent(OpenskyLoader.loginOkAction).putExtra(OpenskyLoader.skyIdKey, 4242L))
                .getResultIntent().getStringExtra("userid"));

        ShadowActivity failed = receive(new Intent(OpenskyLoader.loginFailedAction));
        assertNull(failed.getResultIntent());
        assertEquals("登录失败了", ShadowToast.getTextOfLatestToast());
    }
}
