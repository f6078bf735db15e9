package unnamed;

import android.content.Context;

/** The platform's help page (page 4005), for the account typed on the login page. */
public class HelpNavigator extends WebContent {
    public HelpNavigator(Context context) {
        super(context, 4005);
    }

    /** Opens the help for the account (forgotten password and the like). */
    public static void openHelp(String account) {
        ContentState state = new ContentState(4005);
        state.putExtra("url", UrlConfig.WEB_URL + "?page=4005&account=" + android.net.Uri.encode(account == null ? "" : account));
        EventDispatcher.dispatch(4005, state);
    }
}
