package unnamed;

import android.content.Context;

/** The platform's page 1303: the platform's web page of that id. */
public class PageContent1303 extends WebContent {
    public PageContent1303(Context context) {
        super(context, 1303);
    }
}
