package unnamed;

import android.content.Context;

/** The platform's page 1302: the platform's web page of that id. */
public class PageContent1302 extends WebContent {
    public PageContent1302(Context context) {
        super(context, 1302);
    }
}
