package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.d.c.LeaderboardListContent;
import com.nd.commplatform.d.c.LeaderboardRankContent;
import com.nd.commplatform.widget.NdAppPropertyItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.IdRes;
import unnamed.NicknameFrame;
import unnamed.ProfileFrame;
import unnamed.UserManager;
import unnamed.UserProfileContent;

/**
 * Profile (nd pages job 3), from the control centre's fifth category (ContentFactory's page 5):
 * the app's page shows the user's name, photo and switches and keeps his profile; its nickname row opens
 * the nickname page (102) on that profile, and the name saved there shows on the user's own page
 * (101), opened from his rank on a leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
public class NdProfilePageTest {
    @Test
    public void nicknameChangedShowsOnTheProfile() throws Exception {
        NdPagesServer.start();
        String me = "profiled" + System.nanoTime() % 100000;
        String myUin = NdServer.addAccount(me, "pass1");
        NdPagesServer.addLeaderboard(1001, 78, "Longest run", "");
        NdPagesServer.setScore(78, myUin, 40);
        Activity host = NdMessagesPageTest.loggedIn(me);

        SNSControlCenterActivity screen = NdMessagesPageTest.centre(host, 4, -1);
        View root = screen.getWindow().getDecorView();
        ProfileFrame profile = NdMessagesPageTest.find(root, ProfileFrame.class);
        assertNotNull(profile);
        TextView nick = (TextView) profile.findViewById(IdRes.dw);
        ImageView avatar = (ImageView) profile.findViewById(IdRes.cy);
        NdWait.until(() -> UserManager.getInstance().getUserInfo() != null && ((NdAppPropertyItem) profile
                .findViewById(IdRes.fF)).valueView.isChecked() && shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);
        assertEquals(me, ((TextView) profile.findViewById(IdRes.gR)).getText().toString());
        assertEquals(myUin, UserManager.getInstance().getUserInfo().getUin());
        assertTrue(profile.findViewById(IdRes.fG).isEnabled());
        // each row once: of the two rows that open one page, the guest panel's stays hidden
        for (int[] rows : new int[][] {{IdRes.bi, IdRes.bh}, {IdRes.bt, IdRes.bs}, {IdRes.cS, IdRes.cR}, {IdRes.go, IdRes.gn}})
            assertTrue(profile.findViewById(rows[0]).isShown() && !profile.findViewById(rows[1]).isShown());

        profile.findViewById(IdRes.fw).performClick();
        NicknameFrame edit = NdMessagesPageTest.find(root, NicknameFrame.class);
        EditText input = (EditText) edit.findViewById(IdRes.hl);
        assertEquals(UserManager.getInstance().getUserInfo().getNickName(), input.getText().toString());
        input.setText("Wanderer");
        edit.getActionListener().onClick(new View(screen));
        NdWait.until(() -> NdMessagesPageTest.find(root, NicknameFrame.class) == null);
        assertEquals("Wanderer", nick.getText().toString());

        profile.findViewById(IdRes.fG).performClick();
        ListView boards = NdMessagesPageTest.find(NdMessagesPageTest.find(root, LeaderboardListContent.class), ListView.class);
        NdWait.until(() -> boards.getAdapter() != null && boards.getAdapter().getItem(0) != null);
        boards.performItemClick(boards.getAdapter().getView(0, null, boards), 0, 0);
        LeaderboardRankContent board = NdMessagesPageTest.find(root, LeaderboardRankContent.class);
        ((RadioButton) board.findViewById(IdRes.rankTabAll)).setChecked(true);
        ListView ranks = LeaderboardRankContent.listView(board);
        NdWait.until(() -> ranks.getAdapter() != null && ranks.getAdapter().getItem(0) != null);
        ranks.performItemClick(ranks.getAdapter().getView(0, null, ranks), 0, 0);
        UserProfileContent own = NdMessagesPageTest.find(root, UserProfileContent.class);
        assertNotNull(own);
        assertEquals("Wanderer", ((TextView) own.findViewById(IdRes.profileNickname)).getText().toString());
    }
}
