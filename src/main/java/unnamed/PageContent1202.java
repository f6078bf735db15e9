package unnamed;

import android.content.Context;

/** The platform's page 1202: the platform's web page of that id. */
public class PageContent1202 extends WebContent {
    public PageContent1202(Context context) {
        super(context, 1202);
    }
}
