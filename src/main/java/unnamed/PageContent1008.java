package unnamed;

import android.content.Context;

/** The platform's page 1008: the platform's web page of that id. */
public class PageContent1008 extends WebContent {
    public PageContent1008(Context context) {
        super(context, 1008);
    }
}
