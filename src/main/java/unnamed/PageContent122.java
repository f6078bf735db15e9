package unnamed;

import android.content.Context;

/** The platform's page 122: the platform's web page of that id. */
public class PageContent122 extends WebContent {
    public PageContent122(Context context) {
        super(context, 122);
    }
}
