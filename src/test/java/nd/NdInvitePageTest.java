package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.d.c.InviteFriendPickContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.IdRes;
import unnamed.InviteFrame;
import unnamed.InviteFriendContent;

/**
 * Invites (nd pages job 5), from the control centre's invite page (ContentFactory's 104): its
 * button opens the user's friends to pick (page 105); the picked friend goes to the invite
 * message page (117), which sends the invite to the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class NdInvitePageTest {
    @Test
    public void pickedFriendIsInvited() throws Exception {
        NdPagesServer.start();
        String me = "host" + System.nanoTime() % 100000;
        String him = "guest" + System.nanoTime() % 100000;
        NdServer.addAccount(me, "pass1");
        String hisUin = NdServer.addAccount(him, "pass2");
        NdPagesServer.makeFriends(me, him);
        Activity host = NdMessagesPageTest.loggedIn(me);

        SNSControlCenterActivity screen = NdMessagesPageTest.centre(host, -1, 104);
        View root = screen.getWindow().getDecorView();
        InviteFrame invite = NdMessagesPageTest.find(root, InviteFrame.class);
        assertNotNull(invite);
        invite.findViewById(IdRes.cN).performClick();

        InviteFriendPickContent pick = NdMessagesPageTest.find(root, InviteFriendPickContent.class);
        assertNotNull(pick);
        ListView friends = NdMessagesPageTest.find(pick, ListView.class);
        NdWait.until(() -> friends.getAdapter() != null && friends.getAdapter().getItem(0) != null);
        // nothing picked yet: the invite page gets no one
        assertEquals(0, InviteFriendPickContent.pickedFriends(pick).size());
        friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
        assertEquals(1, InviteFriendPickContent.pickedFriends(pick).size());
        pick.getActionListener().onClick(new View(screen));

        InviteFriendContent message = NdMessagesPageTest.find(root, InviteFriendContent.class);
        assertNotNull(message);
        int before = NdPagesServer.invitesOf(me).size();
        message.getActionListener().onClick(new View(screen));
        NdWait.until(() -> NdPagesServer.invitesOf(me).size() > before);
        List<String[]> sent = NdPagesServer.invitesOf(me);
        assertEquals(hisUin, sent.get(sent.size() - 1)[0]);
    }
}
