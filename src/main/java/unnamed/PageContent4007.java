package unnamed;

import android.content.Context;

/** The platform's page 4007: the platform's web page of that id. */
public class PageContent4007 extends WebContent {
    public PageContent4007(Context context) {
        super(context, 4007);
    }
}
