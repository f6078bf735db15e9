package unnamed;

import android.content.Context;

/** The platform's page 1206: the platform's web page of that id. */
public class PageContent1206 extends WebContent {
    public PageContent1206(Context context) {
        super(context, 1206);
    }
}
