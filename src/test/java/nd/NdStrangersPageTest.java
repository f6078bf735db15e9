package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.userlist.AppListPage;
import com.nd.commplatform.userlist.CategoryMenuPage;
import com.nd.commplatform.userlist.FriendSearchContent;
import com.nd.commplatform.widget.NdUserFangleExtItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.AddFriendPage;
import unnamed.CategoryEntry;
import unnamed.IdRes;
import unnamed.ProfileFrame;
import unnamed.RR;
import unnamed.StrangerListContent;
import unnamed.StrangerSearchPage;
import unnamed.StringRes;
import unnamed.UserDetailPage;

/**
 * Strangers (nd pages job 2), from the control centre's friends page (ContentFactory's 2): its
 * button opens the ways to find players (3001); searching by name (3003) refuses an empty name,
 * finds the player, whose page (3009) lists the apps he plays (111) and asks him to be a friend
 * (302) with a message; a second player's page, opened while the first one's is still open, is his.
 */
@RunWith(RobolectricTestRunner.class)
public class NdStrangersPageTest {
    /** The profile page's "Find players" row (IdRes.bt) lists the players near the user by name (page 120). */
    @Test
    public void findPlayersListsThePlayers() throws Exception {
        NdPagesServer.start();
        String me = "finder" + System.nanoTime() % 100000;
        String him = "nearby" + System.nanoTime() % 100000;
        NdServer.addAccount(me, "pass1");
        NdServer.addAccount(him, "pass2");
        SNSControlCenterActivity screen = NdMessagesPageTest.centre(NdMessagesPageTest.loggedIn(me), 4, -1);
        View root = screen.getWindow().getDecorView();
        NdMessagesPageTest.find(root, ProfileFrame.class).findViewById(IdRes.bt).performClick();
        StrangerListContent players = NdMessagesPageTest.find(root, StrangerListContent.class);
        assertNotNull(players);
        ListView list = NdMessagesPageTest.find(players, ListView.class);
        List<String> names = new ArrayList<>();
        NdWait.until(() -> {
            names.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row instanceof NdUserFangleExtItem) {
                    names.add(((NdUserFangleExtItem) row).a.getText().toString());
                }
            }
            return names.contains(him);
        });
        assertFalse(names.contains(me));
    }

    @Test
    public void foundPlayerIsAskedToBeAFriend() throws Exception {
        NdPagesServer.start();
        String me = "seeker" + System.nanoTime() % 100000;
        String him = "zorro" + System.nanoTime() % 100000;
        String myUin = NdServer.addAccount(me, "pass1");
        String hisUin = NdServer.addAccount(him, "pass2");
        NdPagesServer.addUserApp(hisUin, 61, "Sky Garden", "c61", 4, "a garden game");
        String other = "finch" + System.nanoTime() % 100000;
        String otherUin = NdServer.addAccount(other, "pass3");
        NdPagesServer.addUserApp(otherUin, 62, "Owl Harbour", "c62", 2, "a harbour game");
        Activity host = NdMessagesPageTest.loggedIn(me);

        SNSControlCenterActivity screen = NdMessagesPageTest.centre(host, 1, -1);
        View root = screen.getWindow().getDecorView();
        StrangerSearchPage search = searchPage(screen);
        search.getActionListener().onClick(new View(screen));
        assertEquals(screen.getString(StringRes.search_input_required), ShadowToast.getTextOfLatestToast());
        openPlayer(screen, search, him, hisUin, "Sky Garden");
        // with his pages still open, the bottom bar's Friends and a new search: the second player's
        // page and apps are his own, not the first one's
        NdAccountPageTest.tab(root, "Friends");
        UserDetailPage detail = openPlayer(screen, searchPage(screen), other, otherUin, "Owl Harbour");
        screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        detail.findViewById(RR.id.nd2_user_detail_action).performClick();
        AddFriendPage ask = NdMessagesPageTest.find(root, AddFriendPage.class);
        assertNotNull(ask);
        ((EditText) ask.findViewById(RR.id.nd2_add_friend_input)).setText("play together?");
        int before = NdPagesServer.requests().size();
        ask.getActionListener().onClick(new View(screen));
        NdWait.until(() -> NdPagesServer.requests().size() > before);
        String[] sent = NdPagesServer.requests().get(NdPagesServer.requests().size() - 1);
        assertEquals(myUin, sent[0]);
        assertEquals(otherUin, sent[1]);
        assertEquals("play together?", sent[2]);
    }

    /** The friends page's button, then the ways to find players: the search by name. */
    private static StrangerSearchPage searchPage(Activity screen) {
        View root = screen.getWindow().getDecorView();
        FriendSearchContent friends = NdMessagesPageTest.find(root, FriendSearchContent.class);
        assertNotNull(friends);
        friends.getActionListener().onClick(new View(screen));
        CategoryMenuPage ways = NdMessagesPageTest.find(root, CategoryMenuPage.class);
        assertNotNull(ways);
        ways.findViewById(IdRes.primary_category_item).performClick();
        StrangerSearchPage search = NdMessagesPageTest.find(root, StrangerSearchPage.class);
        assertNotNull(search);
        return search;
    }

    /** Searches the player by name, opens his page and then the apps he plays. */
    private static UserDetailPage openPlayer(Activity screen, StrangerSearchPage search, String name, String uin,
            String app) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        ((EditText) search.findViewById(RR.id.nd2_search_user_input)).setText(name);
        search.getActionListener().onClick(new View(screen));
        ListView found = (ListView) search.findViewById(RR.id.nd2_search_user_list);
        NdWait.until(() -> {
            found.getAdapter().getView(0, null, found);
            return found.getAdapter().getItem(0) != null && uin.equals(((NdStrangerUserInfo) found.getAdapter().getItem(0)).getUserInfo().getUin());
        });
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);

        UserDetailPage detail = NdMessagesPageTest.find(root, UserDetailPage.class);
        assertNotNull(detail);
        android.widget.TextView nick = (android.widget.TextView) detail.findViewById(IdRes.profileNickname);
        NdWait.until(() -> name.equals(nick.getText().toString()));
        detail.findViewById(IdRes.profileContact).performClick();
        AppListPage apps = NdMessagesPageTest.find(root, AppListPage.class);
        assertNotNull(apps);
        ListView played = NdMessagesPageTest.find(apps, ListView.class);
        NdWait.until(() -> played.getAdapter() != null && played.getAdapter().getItem(0) != null);
        assertEquals(app, ((CategoryEntry) played.getAdapter().getItem(0)).getCategory().getTitle());
        return detail;
    }
}
