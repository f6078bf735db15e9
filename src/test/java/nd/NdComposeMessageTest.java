package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.impl.view.UserListContent114;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.ChoicePanel;
import unnamed.FriendListAdapter;
import unnamed.IdRes;
import unnamed.UserInfoEditContent;

/**
 * Writing a message (nd pages job 4) from the control centre's messages page: its button opens
 * the message page (ContentFactory's 110), whose receiver picker (114) lists the user's friends
 * as they load; the friend picked comes back as the receiver and the message is sent to him.
 * Without a receiver nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NdComposeMessageTest {
    @Test
    public void pickedFriendGetsTheMessage() throws Exception {
        NdPagesServer.start();
        String me = "author" + System.nanoTime() % 100000;
        String him = "reader" + System.nanoTime() % 100000;
        String myUin = NdServer.addAccount(me, "pass1");
        String hisUin = NdServer.addAccount(him, "pass2");
        NdPagesServer.makeFriends(me, him);
        Activity host = NdMessagesPageTest.loggedIn(me);

        SNSControlCenterActivity screen = NdMessagesPageTest.centre(host, 2, -1);
        View root = screen.getWindow().getDecorView();
        NdMessagesPageTest.find(root, ChoicePanel.class).findViewById(IdRes.confirmButton).performClick();
        UserInfoEditContent compose = NdMessagesPageTest.find(root, UserInfoEditContent.class);
        assertNotNull(compose);
        ((EditText) compose.findViewById(IdRes.messageContent)).setText("see you");
        int before = NdPagesServer.messages().size();
        compose.getActionListener().onClick(new View(screen));
        assertEquals(before, NdPagesServer.messages().size());

        compose.findViewById(IdRes.selectReceiver).performClick();
        UserListContent114 picker = NdMessagesPageTest.find(root, UserListContent114.class);
        assertNotNull(picker);
        NdFriendSectionPanel panel = NdMessagesPageTest.find(picker, NdFriendSectionPanel.class);
        FriendListAdapter friends = NdFriendSectionPanel.getAdapter(panel);
        NdWait.until(() -> friends.getCount() == 1);
        View row = friends.getView(0, null, NdFriendSectionPanel.getListView(panel));
        row.performClick();
        NdWait.until(() -> NdMessagesPageTest.find(root, UserListContent114.class) == null);

        UserInfoEditContent back = NdMessagesPageTest.find(root, UserInfoEditContent.class);
        assertNotNull(back);
        assertEquals(him, ((EditText) back.findViewById(IdRes.receiverName)).getText().toString());
        back.getActionListener().onClick(new View(screen));
        NdWait.until(() -> NdPagesServer.messages().size() > before);
        String[] sent = NdPagesServer.messages().get(NdPagesServer.messages().size() - 1);
        assertEquals(myUin, sent[0]);
        assertEquals(hisUin, sent[1]);
        assertEquals("see you", sent[2]);
    }
}
