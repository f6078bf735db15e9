package unnamed;

import android.content.Context;

/** The platform's page 1012: the platform's web page of that id. */
public class PageContent1012 extends WebContent {
    public PageContent1012(Context context) {
        super(context, 1012);
    }
}
