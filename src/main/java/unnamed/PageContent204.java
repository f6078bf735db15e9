package unnamed;

import android.content.Context;

/** The platform's page 204: the platform's web page of that id. */
public class PageContent204 extends WebContent {
    public PageContent204(Context context) {
        super(context, 204);
    }
}
