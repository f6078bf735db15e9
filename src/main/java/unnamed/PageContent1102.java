package unnamed;

import android.content.Context;

/** The platform's page 1102: the platform's web page of that id. */
public class PageContent1102 extends WebContent {
    public PageContent1102(Context context) {
        super(context, 1102);
    }
}
