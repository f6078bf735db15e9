package unnamed;

import android.content.Context;

/** The platform's page 1011: the platform's web page of that id. */
public class PageContent1011 extends WebContent {
    public PageContent1011(Context context) {
        super(context, 1011);
    }
}
