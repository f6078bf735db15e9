package unnamed;

import android.content.Context;

/** The platform's page 1007: the platform's web page of that id. */
public class PageContent1007 extends WebContent {
    public PageContent1007(Context context) {
        super(context, 1007);
    }
}
