package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.brivalio.middleware.service.HeartbeatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.MiddlewareServer;

/** The middleware's server calls: login, orders, heartbeat, online check, logout; signed requests only. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static void appInfo(String key) {
        SubmitForm form = new SubmitForm();
        form.setCpId(200L);
        form.setGameSeq(1);
        form.setSecretKey(key);
        form.setServerSeq(168);
        form.setAction("action_pay_view");
        form.setChannelId(8);
        form.setAmount(4L);
        form.setExtraInfo("test91");
        ApiClient.setUserInfo(XmlUtil.toXml(form));
    }

    @Test
    public void serverCallsWithTicket() throws Exception {
        MiddlewareServer.start();
        appInfo("RGhYdjlpaDY=");
        ApiClient.setTicket(null);
        long user = ApiClient.loginByTid("sky-1", "n");
        assertTrue(user > 0);
        String ticket = ApiClient.getTicket();
        assertEquals(ticket, ApiClient.getXmlField("ticket"));

        UserProfile order = ApiClient.createOrder(8, 168L, "test91");
        assertTrue(order.getId() > 0);
        assertEquals("BL" + order.getId(), order.getName());
        assertEquals("test91", order.getEmail());
        assertTrue(new UserInfoApi().isOnline(user));

        // the heartbeat service renews the ticket at once
        Robolectric.buildService(HeartbeatService.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + com.nortedex.app.BootTest.HANG;
        while (ticket.equals(ApiClient.getTicket()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotEquals(ticket, ApiClient.getTicket());

        ApiClient.logout();
        assertEquals("", ApiClient.getTicket());
        assertFalse(new UserInfoApi().isOnline(user));
        // without a ticket the server refuses the order (code 2002) and no order comes back
        assertNull(ApiClient.createOrder(8, 168L, "test91"));

        // a request signed with another key is refused
        appInfo("QUJDREVGR0g=");
        assertEquals(0L, ApiClient.loginByTid("sky-1", "n").longValue());
    }
}
