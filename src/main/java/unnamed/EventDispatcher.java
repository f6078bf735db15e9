package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Moves between the platform's pages: opening a page by its id hands it a state (kept under the
 * state's own number, where the page reads it with getState) and puts it in front on the screen's
 * navigator; going back closes the page in front. Without an open screen, opening starts the
 * control centre (or the login screen) on that page. The callers name these moves in several
 * ways (dispatch, show, showContent, showPage, openPage, post, postEvent, putContent; goBack,
 * back, close, closeContent, dispatchClose, finishPage).
 */
public final class EventDispatcher {
    private static Navigator navigator;
    private static final Map<Integer, ContentState> STATES = new HashMap<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean cancelled;

    private EventDispatcher() {
    }

    public static void setNavigator(Navigator n) {
        navigator = n;
    }

    public static boolean hasNavigator() {
        return navigator != null;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    /** The activity of the open platform screen, null when none is open. */
    public static Activity getActivity() {
        return navigator == null ? null : navigator.getActivity();
    }

    public static Intent getCurrentIntent() {
        Activity a = getActivity();
        return a == null ? null : a.getIntent();
    }

    // ---- pages' states

    public static ContentState getState(int id) {
        return STATES.get(id);
    }

    public static void removeState(int id) {
        STATES.remove(id);
    }

    public static void flush() {
        STATES.clear();
    }

    // ---- opening

    /**
     * Opens the page with the state; without an open screen the control centre starts on it (with
     * the app's context); false when there is no such page.
     */
    public static boolean dispatch(int id, ContentState state) {
        if (state != null) {
            STATES.put(state.getStatus(), state);
        }
        if (navigator == null) {
            Context app = AccountManager2.getInstance().getAppContext();
            if (app == null) {
                return false;
            }
            dispatch(app, -1, id, null);
            return true;
        }
        return navigator.open(id, false, state);
    }

    public static boolean dispatch(int id, boolean replace, ContentState state) {
        if (state != null) {
            STATES.put(state.getStatus(), state);
        }
        return navigator != null && navigator.open(id, replace, state);
    }

    /** Opens the page in place of the one in front. */
    public static boolean showContentInPlace(int id, ContentState state) {
        return dispatch(id, true, state);
    }

    /** Opens the category's page, or the given page of it ({@code view} > 0). */
    public static void open(int category, int view, ContentState state) {
        if (navigator == null) {
            return;
        }
        int id = view > 0 ? view : navigator.getCategoryContent(category);
        if (id <= 0) {
            id = navigator.getCategoryContent(0);
        }
        dispatch(id, state);
    }

    /**
     * Opens the category's page (or the given page) on the open screen, or starts the control
     * centre on it.
     */
    public static void dispatch(Context context, int category, int view, ContentState state) {
        if (navigator != null) {
            open(category, view, state);
            return;
        }
        if (state != null) {
            STATES.put(state.getStatus(), state);
        }
        Intent intent = new Intent().setClassName(context, "com.nd.commplatform.activity.SNSControlCenterActivity");
        intent.putExtra("intent_category", category);
        intent.putExtra("intent_view", view);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the login screen on its login page (1004). */
    public static void dispatchLogin(Context context, boolean handleOtherEvent, String customInfo) {
        Intent intent = new Intent().setClassName(context, "com.nd.commplatform.activity.SNSLoginActivity");
        intent.putExtra("intent_category", -1);
        intent.putExtra("intent_view", 1004);
        intent.putExtra("intent_control_center", navigator != null);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts an activity; the platform's screen started so opens on the event's page. */
    public static void startActivity(Context context, Intent intent, int requestCode, int eventId) {
        if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.nd.commplatform.activity.")
                && !intent.hasExtra("intent_view")) {
            intent.putExtra("intent_view", eventId);
        }
        Activity a = getActivity();
        if (a != null && requestCode >= 0) {
            a.startActivityForResult(intent, requestCode);
        } else {
            (a != null ? a : context).startActivity(intent);
        }
    }

    // ---- going back

    /** Closes the page in front (the screen ends with its last page); the state goes to the page back in front. */
    public static void goBack(ContentState state) {
        if (state != null) {
            STATES.put(state.getStatus(), state);
        }
        if (navigator != null) {
            navigator.back();
        }
    }

    public static void close() {
        goBack(null);
    }

    public static void finishPage(int position, ContentState state) {
        goBack(state);
    }

    /** Closes the given page. */
    public static void closeContent(NdFrameInnerContent content) {
        if (navigator != null) {
            navigator.close(content);
        }
    }

    /** Closes the page of that id. */
    public static void closePage(int id) {
        if (navigator != null) {
            navigator.close(id);
        }
    }

    // ---- the screen

    public static boolean isLandscape() {
        Activity a = getActivity();
        return a != null && a.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return !isLandscape();
    }

    public static void hideInput() {
        Activity a = getActivity();
        if (a != null && a.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(a.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void hideLoading() {
    }

    public static void notifyContentReady() {
    }

    /** Whether the user left the last login by cancelling it. */
    public static void notifyCancelled(boolean wasCancelled) {
        cancelled = wasCancelled;
    }

    public static boolean wasCancelled() {
        return cancelled;
    }

    /** Whether the user is logged in with an account (not as a guest). */
    public static boolean isAccountLoggedIn() {
        return AccountManager2.getInstance().isLoggedIn()
                && AccountManager2.getInstance().getLoginStatus() == NdLoginStatus.AccountLogin;
    }
}
