package unnamed;

import android.content.Context;

/** The platform's page 202: the platform's web page of that id. */
public class PageContent202 extends WebContent {
    public PageContent202(Context context) {
        super(context, 202);
    }
}
