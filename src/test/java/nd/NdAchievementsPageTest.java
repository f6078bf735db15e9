package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.d.c.AchieveListContent;
import com.nd.commplatform.d.c.LeaderboardListContent;
import com.nd.commplatform.d.c.LeaderboardRankContent;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdUserRankInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.IdRes;

/**
 * Achievements and ranks (nd pages job 6), opened in the control centre: the user's achievements
 * in the app (ContentFactory's 106), the app's leaderboards (108) and a board's ranks (109) among
 * all players or only friends, with the user's own rank above them.
 */
@RunWith(RobolectricTestRunner.class)
public class NdAchievementsPageTest {
    @Test
    public void achievementsLeaderboardAndRanks() throws Exception {
        NdPagesServer.start();
        String me = "ranked" + System.nanoTime() % 100000;
        String friend = "mate" + System.nanoTime() % 100000;
        String other = "rival" + System.nanoTime() % 100000;
        String myUin = NdServer.addAccount(me, "pass1");
        String friendUin = NdServer.addAccount(friend, "pass2");
        String otherUin = NdServer.addAccount(other, "pass3");
        NdPagesServer.makeFriends(me, friend);
        NdPagesServer.addAchievement(myUin, 1001, "a1", "First steps", "Finish the first map", true);
        NdPagesServer.addLeaderboard(1001, 77, "Top score", "Best single game");
        NdPagesServer.setScore(77, otherUin, 900);
        NdPagesServer.setScore(77, myUin, 500);
        NdPagesServer.setScore(77, friendUin, 100);
        Activity host = NdMessagesPageTest.loggedIn(me);

        SNSControlCenterActivity achievements = NdMessagesPageTest.centre(host, -1, 106);
        AchieveListContent list = NdMessagesPageTest.find(achievements.getWindow().getDecorView(), AchieveListContent.class);
        assertNotNull(list);
        ListView rows = NdMessagesPageTest.find(list, ListView.class);
        NdWait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItem(0) != null);
        assertEquals("First steps", ((NdAppAchieveInfo) rows.getAdapter().getItem(0)).getName());

        SNSControlCenterActivity screen = NdMessagesPageTest.centre(host, -1, 108);
        View root = screen.getWindow().getDecorView();
        LeaderboardListContent boards = NdMessagesPageTest.find(root, LeaderboardListContent.class);
        ListView boardRows = NdMessagesPageTest.find(boards, ListView.class);
        NdWait.until(() -> boardRows.getAdapter() != null && boardRows.getAdapter().getItem(0) != null);
        boardRows.performItemClick(boardRows.getAdapter().getView(0, null, boardRows), 0, 0);

        LeaderboardRankContent ranks = NdMessagesPageTest.find(root, LeaderboardRankContent.class);
        assertNotNull(ranks);
        ListView rankRows = LeaderboardRankContent.listView(ranks);
        // all players: the rival first, the user second of three
        ((RadioButton) ranks.findViewById(IdRes.rankTabAll)).setChecked(true);
        NdWait.until(() -> rankRows.getAdapter().getCount() >= 3 && rankRows.getAdapter().getItem(2) != null);
        assertEquals(otherUin, ((NdUserRankInfo) rankRows.getAdapter().getItem(0)).getUin());
        assertEquals("You: number 2 of 3 players", ((TextView) ranks.findViewById(IdRes.rankText)).getText().toString());
        // friends: the user and his friend only
        ((RadioButton) ranks.findViewById(IdRes.rankTabFriend)).setChecked(true);
        NdWait.until(() -> rankRows.getAdapter().getItem(0) != null && rankRows.getAdapter().getCount() == 2
                && myUin.equals(((NdUserRankInfo) rankRows.getAdapter().getItem(0)).getUin()));
        assertEquals(friendUin, ((NdUserRankInfo) rankRows.getAdapter().getItem(1)).getUin());
    }
}
