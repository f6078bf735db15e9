package unnamed;

import android.content.Context;

/** The platform's page 602: the platform's web page of that id. */
public class PageContent602 extends WebContent {
    public PageContent602(Context context) {
        super(context, 602);
    }
}
