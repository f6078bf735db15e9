package nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.NdPagesServer;
import stubs.NdServer;
import unnamed.AccountManager2;
import unnamed.BindAccountContent;
import unnamed.BoundPlatformContent;
import unnamed.ContentState;
import unnamed.EventDispatcher;
import unnamed.IdRes;
import unnamed.IndexedLabel;
import unnamed.StringRes;

/**
 * Bound accounts (nd pages job 9) on the bound-accounts page (ContentFactory's 1115, which nothing
 * in the program opens; it is handed the login platforms and the bindings in state 4003): an
 * unbound platform's row opens the binding form (1116), which refuses an empty name and binds
 * the account; back on the list the platform shows bound, and its row unbinds it. Unbinding what
 * the platform does not hold is refused and the row stays.
 */
@RunWith(RobolectricTestRunner.class)
public class NdBoundAccountsTest {
    @Test
    public void platformBoundAndUnbound() throws Exception {
        NdPagesServer.start();
        String me = "binder" + System.nanoTime() % 100000;
        NdServer.addAccount(me, "pass1");
        Activity host = NdMessagesPageTest.loggedIn(me);
        NdWait.Result platforms = new NdWait.Result();
        AccountManager2.getInstance().queryAccountsFromServer(host, platforms);
        assertEquals(0, platforms.await());

        SNSControlCenterActivity screen = NdMessagesPageTest.centre(host, 0, -1);
        View root = screen.getWindow().getDecorView();
        ContentState state = new ContentState(4003);
        state.putExtra("list", platforms.data);
        // the partner platform shows bound, but the platform has no such binding: unbinding is refused
        state.putExtra("binded", new ArrayList<>(List.of(new IndexedLabel(2, "gone", true))));
        EventDispatcher.dispatch(1115, state);
        BoundPlatformContent list = NdMessagesPageTest.find(root, BoundPlatformContent.class);
        ViewGroup bound = (ViewGroup) list.findViewById(IdRes.boundGroup);
        bound.getChildAt(0).findViewById(IdRes.itemBackground).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NdWait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, bound.getChildCount());

        ViewGroup unbound = (ViewGroup) list.findViewById(IdRes.unboundGroup);
        assertEquals(screen.getString(StringRes.statusUnbound),
                ((TextView) unbound.getChildAt(0).findViewById(IdRes.itemStatus)).getText().toString());
        unbound.getChildAt(0).findViewById(IdRes.itemBackground).performClick();

        BindAccountContent form = NdMessagesPageTest.find(root, BindAccountContent.class);
        assertEquals("Bind Platform account", form.getTitle());
        assertEquals("Enter your Platform account name and password",
                ((TextView) form.findViewById(IdRes.bindedHint)).getText().toString());
        ((EditText) form.findViewById(IdRes.passwordInput)).setText("secret");
        form.getActionListener().onClick(new View(screen));
        assertEquals(screen.getString(StringRes.nameEmpty), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(IdRes.nameInput)).setText("partner7");
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        form.getActionListener().onClick(new View(screen));
        NdWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != refused);
        assertEquals("partner7", NdPagesServer.boundOf(me, "1"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NdWait.until(() -> NdMessagesPageTest.find(root, BindAccountContent.class) == null);

        assertEquals(2, bound.getChildCount());
        View row = bound.getChildAt(0);
        assertEquals(screen.getString(StringRes.statusBound),
                ((TextView) row.findViewById(IdRes.itemStatus)).getText().toString());
        row.findViewById(IdRes.itemBackground).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NdWait.until(() -> bound.getChildCount() == 1);
        assertNull(NdPagesServer.boundOf(me, "1"));
    }
}
