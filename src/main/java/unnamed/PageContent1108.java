package unnamed;

import android.content.Context;

/** The platform's page 1108: the platform's web page of that id. */
public class PageContent1108 extends WebContent {
    public PageContent1108(Context context) {
        super(context, 1108);
    }
}
