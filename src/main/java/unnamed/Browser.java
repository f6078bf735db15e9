package unnamed;

import android.content.Context;

/** The platform's page that shows a web address (page 1114). */
public class Browser extends WebContent {
    public Browser(Context context) {
        super(context, 1114);
    }

    /** Opens the address on the platform's screen. */
    public static void open(String url) {
        ContentState state = new ContentState(1114);
        state.putExtra("url", url);
        EventDispatcher.dispatch(1114, state);
    }
}
