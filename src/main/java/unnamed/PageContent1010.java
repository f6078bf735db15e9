package unnamed;

import android.content.Context;

/** The platform's page 1010: the platform's web page of that id. */
public class PageContent1010 extends WebContent {
    public PageContent1010(Context context) {
        super(context, 1010);
    }
}
