package unnamed;

import android.content.Context;

/** The platform's page 1106: the platform's web page of that id. */
public class PageContent1106 extends WebContent {
    public PageContent1106(Context context) {
        super(context, 1106);
    }
}
