package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.userlist.ConversationContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.ChoicePanel;
import unnamed.ContextParams;
import unnamed.IdRes;
import unnamed.LoginState;
import unnamed.R;

/**
 * Messages (nd pages job 4), from the control centre: its messages category (ContentFactory's
 * page 3) lists who wrote to the user; a tap opens the messages with him (page 122), which
 * shows what he wrote and sends the answer. The system's messages (the page's second tab) open
 * their text (125).
 */
@RunWith(RobolectricTestRunner.class)
public class NdMessagesPageTest {
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A host activity on which the account (password pass1) is logged in. */
    static Activity loggedIn(String name) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        ContextParams params = new ContextParams();
        params.setContext(host);
        params.setCode(1001);
        params.setMessage("key");
        LoginState.getInstance().register(0, params);
        NdWait.Result login = new NdWait.Result();
        AccountManager2.getInstance().loginAccount(name, "pass1", true, host, login);
        assertEquals(0, login.await());
        return host;
    }

    static SNSControlCenterActivity centre(Activity host, int category, int view) {
        Intent intent = new Intent(host, SNSControlCenterActivity.class).putExtra("intent_category", category)
                .putExtra("intent_view", view);
        return Robolectric.buildActivity(SNSControlCenterActivity.class, intent).create().visible().get();
    }

    @Test
    public void writerListOpensTheMessagesAndSends() throws Exception {
        NdPagesServer.start();
        String me = "reader" + System.nanoTime() % 100000;
        String him = "writer" + System.nanoTime() % 100000;
        String myUin = NdServer.addAccount(me, "pass1");
        String hisUin = NdServer.addAccount(him, "pass2");
        NdPagesServer.messages().add(new String[] {hisUin, myUin, "hello there"});
        Activity host = loggedIn(me);

        SNSControlCenterActivity screen = centre(host, 2, -1);
        View root = screen.getWindow().getDecorView();
        ChoicePanel panel = find(root, ChoicePanel.class);
        assertNotNull(panel);
        ListView writers = find(panel, ListView.class);
        NdWait.until(() -> writers.getAdapter() != null && writers.getAdapter().getItem(0) != null);
        View row = writers.getAdapter().getView(0, null, writers);
        writers.performItemClick(row, 0, 0);

        ConversationContent chat = find(root, ConversationContent.class);
        assertNotNull(chat);
        TextView name = (TextView) chat.findViewById(R.id.nd_chat_name);
        ListView said = (ListView) chat.findViewById(R.id.nd_chat_list);
        NdWait.until(() -> said.getAdapter() != null && said.getAdapter().getItem(0) != null);
        assertEquals(him, name.getText().toString());
        assertEquals("hello there", ((TextView) said.getAdapter().getView(0, null, said)).getText().toString());

        ((EditText) chat.findViewById(R.id.nd_chat_input)).setText("hi back");
        chat.findViewById(R.id.nd_chat_send).performClick();
        NdWait.until(() -> NdPagesServer.messages().size() > 1 && said.getAdapter().getCount() >= 2
                && said.getAdapter().getItem(1) != null);
        String[] sent = NdPagesServer.messages().get(NdPagesServer.messages().size() - 1);
        assertEquals(myUin, sent[0]);
        assertEquals(hisUin, sent[1]);
        assertEquals("hi back", sent[2]);
        assertEquals("", ((EditText) chat.findViewById(R.id.nd_chat_input)).getText().toString());

        NdPagesServer.addNotice(me, "k1", 7, "notice", "Server upkeep tonight", "System");
        SNSControlCenterActivity again = centre(host, 2, -1);
        View top = again.getWindow().getDecorView();
        find(top, ChoicePanel.class).findViewById(IdRes.secondRadio).performClick();
        ListView notices = (ListView) find(top, unnamed.ItemListView.class).getChildAt(0);
        NdWait.until(() -> notices.getAdapter() != null && notices.getAdapter().getItem(0) != null);
        notices.performItemClick(notices.getAdapter().getView(0, null, notices), 0, 0);
        unnamed.MessageDetailContent detail = find(top, unnamed.MessageDetailContent.class);
        assertNotNull(detail);
        assertEquals("Server upkeep tonight",
                ((TextView) detail.findViewById(IdRes.sysMessageTitle)).getText().toString());
        assertEquals("System", ((TextView) detail.findViewById(IdRes.sysMessageContent)).getText().toString());
        // its header names the message by its description; the key is its icon's checksum
        assertEquals("notice", find(detail, com.nd.commplatform.message.widget.NdSysMessageAppView.class).b.getText()
                .toString());
    }
}
