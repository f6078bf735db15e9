package ndpages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.commplatform.userlist.RemarkUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FriendListAdapter;

/** Job 1 (friends): the friend list cut into lettered sections and searched by name or pinyin. */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchTest {
    private static RemarkUserInfo friend(String name) {
        RemarkUserInfo f = new RemarkUserInfo();
        f.setNickName(name);
        return f;
    }

    private static void settle(FriendListAdapter adapter, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + com.nortedex.app.BootTest.HANG;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (adapter.getCount() != count && System.currentTimeMillis() < end);
    }

    @Test
    public void sectionsAndSearch() throws Exception {
        FriendListAdapter adapter = new FriendListAdapter(RuntimeEnvironment.getApplication());
        boolean[] ready = new boolean[1];
        adapter.startIndexing(new RemarkUserInfo[] {friend("张三"), friend("Bob"), friend("李四"), friend("9lives")},
                f -> ((RemarkUserInfo) f).getNickName(), () -> ready[0] = true);
        settle(adapter, 4);
        assertEquals(true, ready[0]);
        // sorted by spelling, letters first, '#' last
        assertArrayEquals(new Object[] {"B", "L", "Z", "#"}, adapter.getSections());
        assertEquals("李四", ((RemarkUserInfo) adapter.getItem(1)).getNickName());
        assertEquals(2, adapter.getPositionForSection(2));

        // a latin query matches the pinyin of a Chinese name
        adapter.setQuery("zhang");
        settle(adapter, 1);
        assertEquals("张三", ((RemarkUserInfo) adapter.getItem(0)).getNickName());
        // other text matches within the name
        adapter.setQuery("四");
        settle(adapter, 1);
        assertEquals("李四", ((RemarkUserInfo) adapter.getItem(0)).getNickName());
        // an empty query shows them all again
        adapter.setQuery(" ");
        settle(adapter, 4);
        assertEquals(4, adapter.getCount());
    }
}
