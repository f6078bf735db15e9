package unnamed;

import android.content.Context;

/** The platform's page 1119: the platform's web page of that id. */
public class PageContent1119 extends WebContent {
    public PageContent1119(Context context) {
        super(context, 1119);
    }
}
