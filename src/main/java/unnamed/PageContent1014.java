package unnamed;

import android.content.Context;

/** The platform's page 1014: the platform's web page of that id. */
public class PageContent1014 extends WebContent {
    public PageContent1014(Context context) {
        super(context, 1014);
    }

    /** The guest's version of the page (guestMode true). */
    public PageContent1014(Context context, boolean guestMode) {
        super(context, 1014);
    }
}
