package unnamed;

import android.content.Context;

/** The platform's page 4006: the platform's web page of that id. */
public class PageContent4006 extends WebContent {
    public PageContent4006(Context context) {
        super(context, 4006);
    }
}
