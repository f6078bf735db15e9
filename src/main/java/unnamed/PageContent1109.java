package unnamed;

import android.content.Context;

/** The platform's page 1109: the platform's web page of that id. */
public class PageContent1109 extends WebContent {
    public PageContent1109(Context context) {
        super(context, 1109);
    }
}
