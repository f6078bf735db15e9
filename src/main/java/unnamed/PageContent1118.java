package unnamed;

import android.content.Context;

/** The platform's page 1118: the platform's web page of that id. */
public class PageContent1118 extends WebContent {
    public PageContent1118(Context context) {
        super(context, 1118);
    }
}
