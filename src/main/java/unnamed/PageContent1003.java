package unnamed;

import android.content.Context;

/** The platform's page 1003: the platform's web page of that id. */
public class PageContent1003 extends WebContent {
    public PageContent1003(Context context) {
        super(context, 1003);
    }
}
