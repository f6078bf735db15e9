package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.userlist.FriendSearchContent;
import com.nd.commplatform.userlist.RemarkUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.FriendListAdapter;
import unnamed.IdRes;
import unnamed.LoginState;
import unnamed.UserInfoPanel;

/**
 * Friends (nd pages job 1), the control centre's friends category (ContentFactory's page 2): the
 * user's friends load into their lettered sections, the search line filters them, and a tap
 * opens the friend's page (103) with his name; after a logout another login lists its own friends.
 * The friends that come while the page is hidden under another are listed when it shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class NdFriendsPageTest {
    @Test
    public void friendsListedSearchedAndOpened() throws Exception {
        NdPagesServer.start();
        String me = "social" + System.nanoTime() % 100000;
        String alice = "alice" + System.nanoTime() % 100000;
        String bob = "bob" + System.nanoTime() % 100000;
        NdServer.addAccount(me, "pass1");
        NdServer.addAccount(alice, "pass2");
        NdServer.addAccount(bob, "pass3");
        NdPagesServer.makeFriends(me, alice);
        NdPagesServer.makeFriends(me, bob);
        Activity host = NdMessagesPageTest.loggedIn(me);

        SNSControlCenterActivity screen = NdMessagesPageTest.centre(host, 1, -1);
        View root = screen.getWindow().getDecorView();
        FriendSearchContent page = NdMessagesPageTest.find(root, FriendSearchContent.class);
        assertNotNull(page);
        NdFriendSectionPanel panel = NdMessagesPageTest.find(page, NdFriendSectionPanel.class);
        FriendListAdapter friends = NdFriendSectionPanel.getAdapter(panel);
        NdWait.until(() -> friends.getCount() == 2);

        ((EditText) page.findViewById(IdRes.searchInput)).setText("bo");
        NdWait.until(() -> friends.getCount() == 1);
        assertEquals(bob, ((RemarkUserInfo) friends.getItem(0)).getNickName());
        String bobUin = ((RemarkUserInfo) friends.getItem(0)).getUin();
        friends.getView(0, null, NdFriendSectionPanel.getListView(panel)).performClick();

        UserInfoPanel info = NdMessagesPageTest.find(root, UserInfoPanel.class);
        assertNotNull(info);
        TextView name = (TextView) info.findViewById(IdRes.userInfoName);
        NdWait.until(() -> bob.equals(name.getText().toString()));

        // the 91 logout, then another account logs in: the friends page lists her friend alone,
        // and the first user's friend is not hers
        LoginState.getInstance().logout(1, host);
        String carol = "carol" + System.nanoTime() % 100000;
        NdServer.addAccount(carol, "pass1");
        NdPagesServer.makeFriends(carol, alice);
        View next = NdMessagesPageTest.centre(NdMessagesPageTest.loggedIn(carol), 1, -1).getWindow().getDecorView();
        FriendListAdapter hers = NdFriendSectionPanel.getAdapter(NdMessagesPageTest.find(next, NdFriendSectionPanel.class));
        NdWait.until(() -> hers.getCount() == 1 && alice.equals(((RemarkUserInfo) hers.getItem(0)).getNickName()));
        assertFalse(AccountManager2.getInstance().isFriend(bobUin));
    }

    @Test
    public void friendsThatCameWhileHiddenAreListed() throws Exception {
        NdPagesServer.start();
        String me = "hider" + System.nanoTime() % 100000;
        String alice = "alice" + System.nanoTime() % 100000;
        NdServer.addAccount(me, "pass1");
        NdServer.addAccount(alice, "pass2");
        NdPagesServer.makeFriends(me, alice);
        SNSControlCenterActivity screen = NdMessagesPageTest.centre(NdMessagesPageTest.loggedIn(me), 0, -1);
        View root = screen.getWindow().getDecorView();

        // the Friends tab, then its Search at once: the list comes while the page is hidden
        NdAccountPageTest.tab(root, "Friends");
        FriendSearchContent page = NdMessagesPageTest.find(root, FriendSearchContent.class);
        page.getActionListener().onClick(new View(screen));
        NdFriendSectionPanel panel = NdMessagesPageTest.find(page, NdFriendSectionPanel.class);
        NdWait.until(() -> NdFriendSectionPanel.getAdapter(panel).getCount() == 1);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, NdMessagesPageTest.find(root, FriendSearchContent.class));
        assertEquals(View.VISIBLE, NdFriendSectionPanel.getListView(panel).getVisibility());
        assertEquals(View.GONE, NdFriendSectionPanel.getBlankView(panel).getVisibility());
    }
}
