package unnamed;

import android.content.Context;

/** The platform's page 1005: the platform's web page of that id. */
public class PageContent1005 extends WebContent {
    public PageContent1005(Context context) {
        super(context, 1005);
    }
}
