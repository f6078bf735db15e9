package unnamed;

import android.content.Context;

/** The platform's page 1117: the platform's web page of that id. */
public class PageContent1117 extends WebContent {
    public PageContent1117(Context context) {
        super(context, 1117);
    }
}
